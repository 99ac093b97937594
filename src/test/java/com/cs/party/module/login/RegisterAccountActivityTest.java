/*
 * Exercises sign-up from the login screen against the backend test server. It covers the SMS code
 * button with its 60-second countdown, the confirm button's checks in field order, the branch
 * picker, and a login with the new account. A second test feeds identity numbers that must be
 * refused. The first test reaches the screen through LoginPwdActivityTest.start and returns to
 * that same login activity at the end, so that activity must still be alive after sign-up
 * finishes.
 */
package com.cs.party.module.login;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.utils.PreferenceUtil;
import com.cs.party.utils.UserUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J03: sign-up from the login screen, and the ID numbers it refuses.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterAccountActivityTest extends AccountTestCase {

    @Test
    public void signUpWithSmsCodeAndEveryCheckThenTheNewMemberLogsIn() throws Exception {
        PreferenceUtil.putBoolean("check_login", true);
        LoginPwdActivity login = LoginPwdActivityTest.start();
        click(login.findViewById(R.id.login_register));
        RegisterAccountActivity reg = (RegisterAccountActivity) startNext();
        Button code = reg.findViewById(R.id.register_code_btn);
        // An empty phone and an already registered phone must both be refused; a number from
        // newTel is used after that.
        toastAfter(code, "请输入手机号");
        set(reg, R.id.register_tel, "13800000001");
        toastAfter(code, "手机号已注册");
        String tel = newTel();
        set(reg, R.id.register_tel, tel);
        click(code);
        // Waits until the server holds a code for this phone under the reg purpose and the button
        // has been disabled for the countdown.
        waitFor("the SMS code", () -> server.smsCode(tel, "reg") != null && !code.isEnabled());
        assertEquals("60秒", code.getText().toString());
        // Advancing the main looper by 60 seconds runs the whole countdown, after which the button
        // is enabled again and shows its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        set(reg, R.id.register_tel, "");
        // The phone was just cleared so the confirm checks start at the first field. Each step
        // gives the toast expected now and then the value that gets past it. For example, password
        // abc123 with confirmation abc124 must give the mismatch toast before abc123 is entered
        // again.
        Button sure = reg.findViewById(R.id.sure_btn);
        Object[][] steps = {{"请输入手机号", R.id.register_tel, tel}, {"请输入验证码", R.id.register_code, "000000"},
                {"请输入密码", R.id.register_pwd, "abc123"}, {"请再次输入密码", R.id.register_pwds, "abc124"},
                {"两次输入的密码不一致", R.id.register_pwds, "abc123"}, {"请输入姓名", R.id.register_name, "孙新"},
                {"请输入正确的身份证号", R.id.register_idcard, ID}};
        checks(reg, sure, steps);
        // Every field passes but no branch is picked; the code 000000 is left in on purpose so the
        // server can refuse it later.
        toastAfter(sure, "请选择党支部");
        // The layout is clicked on each poll, because the picker may not open on the first click.
        waitFor("the branch picker", () -> {
            click(reg.findViewById(R.id.register_party_layout));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The branch is looked up by its text, so the test does not depend on the order of the
        // list.
        int branch = Arrays.asList(shadowOf(picker).getItems()).indexOf("机关第二党支部");
        shadowOf(picker).clickOnItem(branch);
        assertEquals("机关第二党支部", ((TextView) reg.findViewById(R.id.register_party)).getText().toString());
        screenshot(reg, "J03-register");
        // Only after the wrong code is refused is the real code read back from the server and
        // entered.
        toastAfter(sure, "验证码错误");
        set(reg, R.id.register_code, server.smsCode(tel, "reg"));
        toastAfter(sure, "注册成功");
        assertTrue(reg.isFinishing());

        // The login activity from the first start is reused once the register screen has finished.
        LoginPwdActivityTest.login(login, tel, "abc123");
        click(login.findViewById(R.id.login_btn));
        waitFor("the new member's login", login::isFinishing);
        assertEquals("孙新", UserUtil.getInstance().getUserData().getName());
        assertEquals("机关第二党支部", UserUtil.getInstance().getUserData().getParty_name());
    }

    @Test
    public void signUpRefusesIdNumbersWithAWrongCheckDigitOrBirthDate() {
        PreferenceUtil.putBoolean("check_login", true);
        // Launched on its own with every other field valid, so the identity check is the only one
        // that can refuse.
        RegisterAccountActivity reg = launch(RegisterAccountActivity.class, null);
        set(reg, R.id.register_tel, newTel());
        set(reg, R.id.register_code, "123456");
        set(reg, R.id.register_pwd, "abc123");
        set(reg, R.id.register_pwds, "abc123");
        set(reg, R.id.register_name, "孙新");
        // wrong check digit, 30 February, born in the future, 17 digits
        for (String id : new String[]{"110105194912310021", "110105199902300023", "110105209901010020", "11010519491231002"}) {
            set(reg, R.id.register_idcard, id);
            toastAfter(reg.findViewById(R.id.sure_btn), "请输入正确的身份证号");
        }
        set(reg, R.id.register_idcard, "11010519491231002x");
        // A lowercase x as the last character is accepted: the toast moves on to the branch check.
        toastAfter(reg.findViewById(R.id.sure_btn), "请选择党支部");
    }
}
