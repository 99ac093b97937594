/*
 * Changes a member's password from the My tab's popup menu and checks how the change affects
 * login. A second test checks that confirming with no member stored is refused. The first test
 * saves the account before it opens the tab, so it can check that a successful change leaves the
 * login screen with empty fields and that only the new password logs in.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.module.my.MyFragment;
import com.cs.party.utils.AccountSaveUtil;
import com.cs.party.utils.PreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J05: change password from the My tab's popup menu.
 */
public class ResetPasswordActivityTest extends AccountTestCase {

    @Test
    public void changeWithTheOldPasswordClearsTheSavedAccountAndOpensLogin() {
        String tel = newMember("吴改", "old111");
        PreferenceUtil.putBoolean("check_login", true);
        AccountSaveUtil.saveAccountInfo(tel, "old111", true);
        MyFragment my = openMyTab(tel, "old111");
        menu(my, R.id.change_pwd);
        ResetPasswordActivity reset = (ResetPasswordActivity) startNext();
        View sure = reset.findViewById(R.id.sure_btn);
        // Each step gives the toast expected now and the value that gets past it. The old password
        // starts wrong (old112), so the server's 原密码错误 comes last, after the screen's own checks
        // pass.
        Object[][] steps = {{"请输入原密码", R.id.old_pwd, "old112"}, {"请输入新密码", R.id.new_pwd, "new222"},
                {"请再次输入密码", R.id.check_pwd, "new223"}, {"两次输入的新密码不一致", R.id.check_pwd, "new222"},
                {"原密码错误", R.id.old_pwd, "old111"}};
        checks(reset, sure, steps);
        toastAfter(sure, "密码修改成功");
        assertTrue(reset.isFinishing());

        // The saved account must be gone: the login screen opened after the change shows both
        // fields empty.
        LoginPwdActivity login = (LoginPwdActivity) startNext();
        assertEquals("", ((EditText) login.findViewById(R.id.login_tel)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_pwd)).getText().toString());
        LoginPwdActivityTest.login(login, tel, "old111");
        toastAfter(login.findViewById(R.id.login_btn), "密码错误");
        LoginPwdActivityTest.login(login, tel, "new222");
        click(login.findViewById(R.id.login_btn));
        waitFor("the login with the new password", login::isFinishing);
    }

    @Test
    public void confirmWithNoMemberStoredAsksToLogIn() {
        // Launched directly with no member in memory, so a form filled in correctly still ends in
        // the login prompt.
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, null);
        set(reset, R.id.old_pwd, "old111");
        set(reset, R.id.new_pwd, "new222");
        set(reset, R.id.check_pwd, "new222");
        toastAfter(reset.findViewById(R.id.sure_btn), "您还未登录，请先登录");
    }
}
