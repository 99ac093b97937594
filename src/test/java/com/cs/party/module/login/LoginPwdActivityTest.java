/*
 * Drives the password login screen through Robolectric on top of the shared account test base. One
 * test takes the login button through its field checks to a successful login, then starts again to
 * see the saved account filled in. The other works the privacy dialog's links, its agree button
 * and its close button. start and login are static so the sign-up and reset-password tests can
 * reuse them to reach and fill the same screen.
 */
package com.cs.party.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.PreferenceUtil;
import com.cs.party.utils.UserUtil;
import com.google.gson.JsonPrimitive;
import com.xuexiang.xpush.XPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J02: password login from the start, and the privacy dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginPwdActivityTest extends AccountTestCase {

    /** The app starts with no member stored and opens the login screen on top. */
    static LoginPwdActivity start() {
        // MainActivity is launched with no member in memory, and the login screen is expected as
        // the next started activity, hence the cast.
        launch(MainActivity.class, null);
        return (LoginPwdActivity) startNext();
    }

    /**
     * Only fills both fields and does not press the button, so each caller chooses whether to
     * click next or to check a toast.
     */
    static void login(Activity login, String tel, String password) {
        set(login, R.id.login_tel, tel);
        set(login, R.id.login_pwd, password);
    }

    @Test
    public void loginStoresTheMemberBindsThePushIdAndFillsTheFieldsOnTheNextStart() throws Exception {
        // With the agreement already recorded, the privacy dialog is not expected over the login
        // screen, so the button can be pressed straight away.
        PreferenceUtil.putBoolean("check_login", true);
        LoginPwdActivity login = start();
        View button = login.findViewById(R.id.login_btn);
        // The checks are met in order: an empty account, then an empty password, then a wrong
        // password that must leave the screen open, and only then the right one.
        toastAfter(button, "请输入账号");
        login(login, "13800000002", "");
        toastAfter(button, "请输入密码");
        login(login, "13800000002", "654321");
        toastAfter(button, "密码错误");
        assertFalse(login.isFinishing());
        login(login, "13800000002", "123456");
        click(button);
        // Login completes asynchronously, so the test polls until the activity finishes before it
        // reads the stored member.
        waitFor("the login", login::isFinishing);
        assertEquals("李敏", UserUtil.getInstance().getUserData().getName());
        assertNotNull(UserUtil.getInstance().getUserOptionBean().getUrl_profile());
        // The server's record for this phone holds Gson elements, so the push token is wrapped in
        // a JsonPrimitive before the comparison.
        waitFor("the push id", () -> new JsonPrimitive(XPush.getPushToken()).equals(member("13800000002").get("pushId")));

        // next start: a new process has no member in memory
        UserUtil.getInstance().setUserData(null);
        // The second start must fill both fields from the saved account, the password included.
        login = start();
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.login_tel)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.login_pwd)).getText().toString());
        screenshot(login, "J02-next-start");
    }

    @Test
    public void privacyLinksOpenTheWebScreenAgreeIsKeptAndCloseExits() throws Exception {
        // The privacy dialog is expected to be showing as soon as the screen has been set up.
        ActivityController<LoginPwdActivity> first = Robolectric.buildActivity(LoginPwdActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.textview);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // The span's text is taken without its first and last characters; for example, a
            // six-character span yields the four characters between them, and those must equal the
            // web screen's title extra.
            String name = spanned.subSequence(spanned.getSpanStart(link) + 1, spanned.getSpanEnd(link) - 1).toString();
            link.onClick(text);
            // peek leaves the intent queued, so startNext can still take it and check which
            // activity it starts.
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(name, web.getStringExtra(ConstantUtil.NEWS_TITLE));
            assertTrue(startNext() instanceof WebActivity);
            // Pausing and resuming the login screen imitates returning from the web screen, and
            // the dialog must still serve the next link.
            first.pause().resume(); // back from the web screen
        }
        click(dialog.findViewById(R.id.agree));
        assertTrue(PreferenceUtil.getBoolean("check_login", false));
        // Agree must close every dialog shown so far, not only the latest one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }

        // Clearing the flag brings the dialog back on a fresh launch, and its close button must
        // both finish the screen and kill the process.
        PreferenceUtil.putBoolean("check_login", false);
        LoginPwdActivity second = launch(LoginPwdActivity.class, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        assertTrue(second.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
