/*
 * Resets a forgotten password by SMS code from the login screen. The test checks that the code
 * button is disabled until 60 seconds pass and that a second request gives a new code. It then
 * walks the form's validation toasts, shows that the older code is refused, and after the reset
 * checks that only the new password signs in.
 */
package com.cs.party.module.login;

import android.os.Looper;
import android.widget.Button;

import com.cs.party.R;
import com.cs.party.utils.PreferenceUtil;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J04: a forgotten password reset by SMS code from the login screen.
 */
public class ForgetPasswordActivityTest extends AccountTestCase {

    @Test
    public void resetByTheNewestSmsCodeThenOnlyTheNewPasswordLogsIn() {
        String tel = newMember("钱忘", "old111");
        PreferenceUtil.putBoolean("check_login", true);
        LoginPwdActivity login = LoginPwdActivityTest.start();
        click(login.findViewById(R.id.login_forget));
        ForgetPasswordActivity forget = (ForgetPasswordActivity) startNext();
        Button code = forget.findViewById(R.id.register_code_btn);
        toastAfter(code, "请输入手机号");
        set(forget, R.id.register_tel, tel);
        click(code);
        // The button stays disabled while the resend countdown runs.
        waitFor("the first code", () -> !code.isEnabled());
        String old = server.smsCode(tel, "forgot");
        // Advancing the main looper by 60 seconds ends the countdown, so the button can send
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(code);
        waitFor("the second code", () -> !code.isEnabled());
        // The second request replaces the code, which is why the old one is refused below.
        assertNotEquals(old, server.smsCode(tel, "forgot"));

        set(forget, R.id.register_tel, "");
        Button sure = forget.findViewById(R.id.sure_btn);
        // Each step fills its field only after its toast, and the last step fixes the mismatched
        // repeat. The code filled in is the older one.
        Object[][] steps = {{"请输入手机号", R.id.register_tel, tel}, {"请输入验证码", R.id.register_code, old},
                {"请输入密码", R.id.register_pwd, "new222"}, {"请再次输入密码", R.id.register_pwds, "new223"},
                {"两次输入的密码不一致", R.id.register_pwds, "new222"}};
        checks(forget, sure, steps);
        toastAfter(sure, "验证码错误");
        set(forget, R.id.register_code, server.smsCode(tel, "forgot"));
        toastAfter(sure, "密码重置成功");
        assertTrue(forget.isFinishing());

        // The old password must now be refused.
        LoginPwdActivityTest.login(login, tel, "old111");
        toastAfter(login.findViewById(R.id.login_btn), "密码错误");
        LoginPwdActivityTest.login(login, tel, "new222");
        click(login.findViewById(R.id.login_btn));
        waitFor("the login with the new password", login::isFinishing);
    }
}
