/*
 * Runs the change-password screen for the signed-in user. resetPwd checks that the old, new and
 * confirmation fields are filled and that new equals confirmation. It then needs a stored user
 * from UserUtil to supply the id, and sends the id with the old and new passwords. On success it
 * shows the server's text, and finishTask overwrites the saved account info, closes this screen
 * and opens LoginPwdActivity.
 */
package com.cs.party.module.login;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AccountSaveUtil;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description:---修改密码页面---
 */
public class ResetPasswordActivity extends RxBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.old_pwd)
    EditText mOldPWD;
    @BindView(R.id.new_pwd)
    EditText mNewPWD;
    @BindView(R.id.check_pwd)
    EditText mCheckPWD;
    @Override
    public int getLayoutId() {
        return R.layout.layout_reset_pwd;
    }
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
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R.id.sure_btn)
    void resetPwd() {
        if (!isParamValid())
            return;
        String old = mOldPWD.getText().toString().trim();
        String news = mNewPWD.getText().toString().trim();
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // The user is checked after field validation, so someone not signed in who leaves a field
        // blank sees the field message first.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        RetrofitHelper.getLoginAPI().updatePassword(userData.getId(), old, news)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(customHttpStatus -> {
                    ToastUtil.ShortToast(customHttpStatus.getData());
                    finishTask();
                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });

    }

    @Override
    public void finishTask() {
        // Overwrites the saved account info with two empty strings and false before the dialog
        // closes and the screen changes.
        AccountSaveUtil.saveAccountInfo("","",false);
        stopProgressDialog();
        AppManager.getAppManager().finishActivity();
        startActivity(LoginPwdActivity.class);
    }

    private boolean isParamValid() {
        if (mOldPWD.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.pwd_old_empty));
            return false;
        }
        if (mNewPWD.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.pwd_new_empty));
            return false;
        }
        if (mCheckPWD.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.pwd_chec_empty));
            return false;
        }
        // Only the new password and its confirmation are compared; the old password may equal the
        // new one.
        if (!mNewPWD.getText().toString().trim().equals(mCheckPWD.getText().toString().trim())) {
            ToastUtil.ShortToast(getString(R.string.new_pwd_not_equal));
            return false;
        }
        return true;
    }
}
