/*
 * Registers two members over the login API, signs in as one of them and hosts the member card
 * fragment in a bare FragmentActivity, checking the name, branch and work status it shows. Tapping
 * the avatar starts a content picker, which the test answers with a temporary PNG file before
 * waiting for the success toast. The stored picture URL must then lie under the uploads path, end
 * with the file's name and differ from the other member's, even though the other member logged in
 * between the sign-in and the upload.
 */
package com.cs.party.module.gongjian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: the member card, hosted in a plain activity (nothing in the app hosts it), and an avatar change.
 */
public class MyPtrInfoFragmentTest extends PartyTestCase {

    /**
     * Registering needs an SMS code, so server.smsCode reads the code the test backend issued for
     * this number and the "reg" purpose; the new member is then logged in and his record returned.
     */
    private static UserDataInfo.UserBean member(String tel, String name) {
        RetrofitHelper.getLoginAPI().sendSms(tel, "reg").blockingFirst();
        RetrofitHelper.getLoginAPI().register(tel, "123456", server.smsCode(tel, "reg"), name, "", 1).blockingFirst();
        return RetrofitHelper.getLoginAPI().loginPwd(tel, "123456").blockingFirst().getData().get(0);
    }

    private static String pic(UserDataInfo.UserBean m) {
        // The picture is read from the backend profile, so the check sees what was stored rather
        // than what the app keeps locally.
        return RetrofitHelper.getLoginAPI().getProfile(m.getId()).blockingFirst().getData().get(0).getPic();
    }

    @Test
    public void cardShowsTheMemberAndAPickedAvatarIsUploadedToHisProfile() throws Exception {
        UserDataInfo.UserBean other = member("13906000002", "旁人");
        member("13906000001", "新党员");
        UserDataInfo.UserBean me = signIn("13906000001", "123456");
        // setup brings the host up to resumed, so commitNow attaches the fragment and its views at
        // once and they can be read on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyPtrInfoFragment()).commitNow();
        assertEquals("新党员", ((TextView) host.findViewById(R.id.name_view)).getText().toString());
        assertEquals("机关第一党支部", ((TextView) host.findViewById(R.id.party_branch)).getText().toString());
        assertEquals("在岗", ((TextView) host.findViewById(R.id.work_status)).getText().toString());

        // Both storage permissions are granted before the tap, and the picker start is then
        // expected directly from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.change_covert).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = File.createTempFile("avatar", ".png");
        // The few header bytes give the temporary .png file some content to upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // another member's request reaches the backend between the login and the avatar change
        RetrofitHelper.getLoginAPI().loginPwd("13906000002", "123456").blockingFirst();
        // receiveResult hands the file URI back to the requester as if the picker returned
        // RESULT_OK.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The URL is the failure message, and pic is fetched again for each part of the check.
        assertTrue(pic(me), pic(me).startsWith(server.url() + "/uploads/") && pic(me).endsWith(photo.getName()));
        // Differing pictures show the upload was stored on the signed-in member's profile and not
        // on the one who logged in last.
        assertNotEquals(pic(me), pic(other));
    }
}
