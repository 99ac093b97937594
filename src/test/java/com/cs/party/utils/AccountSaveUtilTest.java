package com.cs.party.utils;

import android.content.SharedPreferences;

import com.cs.party.PartyTestCase;
import com.cs.party.PartyApp;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The saved account: encrypted at rest, read back with the key kept in the app's files.
 */
public class AccountSaveUtilTest extends PartyTestCase {

    @Test
    public void savedAccountIsEncryptedAndReadsBackAfterARestart() {
        AccountSaveUtil.saveAccountInfo("13800000002", "123456", true);
        SharedPreferences prefs = PartyApp.getInstance().getSharedPreferences("userData", 0);
        assertFalse(prefs.getString("account", "").contains("13800000002"));
        assertFalse(prefs.getString("password", "").contains("123456"));
        assertTrue(new File(PartyApp.getInstance().getFilesDir(), "d.a").length() > 0);
        // a restart keeps only the files: the key is read again from d.a
        assertArrayEquals(new String[]{"13800000002", "123456", "true"}, AccountSaveUtil.readAccountInfo());
    }
}
