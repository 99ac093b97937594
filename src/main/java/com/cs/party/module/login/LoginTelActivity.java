/*
 * Phone-and-code login screen. initToolBar makes the back button finish through AppManager and
 * sends code-button taps to getCode, while the other buttons get empty handlers. Two validators
 * check that the phone field is non-blank, and for isUnamePwdValid the code field as well,
 * toasting the first missing value. LoginPwdActivity.finishTask closes this activity by class
 * after a password login.
 */
package com.cs.party.module.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.TimeCountUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.widget.TitleBar;

public class LoginTelActivity extends RxBaseActivity {

    TitleBar mTitleBar;
    Button mCountry;
    EditText mAccount;
    EditText mCode;
    Button mLoginPwd;
    Button mCodeBtn;
    Button mRegisterBtn;
    Button mLoginBtn;

    private TimeCountUtil mTimeUtil;

    /**
     * Needs the views bound before it runs, because it dereferences every button field.
     */
    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                AppManager.getAppManager().finishActivity();

            }

            @Override
            public void rightClick() {

            }
        });
        mLoginPwd.setOnClickListener(l -> {
        });

        mLoginBtn.setOnClickListener(v -> {
        });
        mRegisterBtn.setOnClickListener(v -> {
        });
        mCodeBtn.setOnClickListener(v -> {

            getCode();

        });
    }


    /**
     * Shows the account-empty message for a blank phone field; the format is not checked.
     */
    public boolean isPhoneNumValid() {
        if (mAccount.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.account_empty));
            return false;
        }
        return true;
    }

    private boolean isUnamePwdValid() {

        if (mAccount.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.account_empty));
            return false;
        }


        if (mCode.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.code_empty));
            return false;
        }

        return true;
    }

    public void getCode() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_login_tel;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
