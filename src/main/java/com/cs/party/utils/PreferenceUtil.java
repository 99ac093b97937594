/*
 * Reads and writes booleans in the app's default shared preferences, fetched from the application
 * instance on each call.
 */
package com.cs.party.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cs.party.PartyApp;

/**
 * 应用默认 SharedPreferences 的读写。
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(PartyApp.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }
}
