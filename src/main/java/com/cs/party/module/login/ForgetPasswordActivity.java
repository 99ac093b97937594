/*
 * Runs the forgotten-password screen: the user requests an SMS code for a phone number, then
 * submits that code with a new password typed twice. A tap on the code button first reaches
 * codeBtnClick, which builds the countdown helper over that button and hands it mCodeListener.
 * mCodeListener sends the SMS and starts the countdown, so mTimeUtil must exist before the
 * listener runs. A tap on the confirm button reaches resetPassword, which posts the reset and on
 * success returns to the password login screen. Both network calls show a progress dialog while
 * pending and toast the error message on failure.
 */
package com.cs.party.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.network.CustomHttpStatus;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.TimeCountUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordActivity extends RxBaseActivity {

    /**
     * Filled in by ForgetPasswordActivity_ViewBinding from the layout; all of them are null again
     * after unbind.
     */
    TitleBar mTitleBar;
    Button mCountryBtn;
    EditText mTel;
    EditText mCode;
    Button mCodeBtn;
    EditText mPWD;
    EditText mPWDS;
    Button mSureBtn;

    /**
     * Null until codeBtnClick runs; mCodeListener calls start on it after a successful send.
     */
    private TimeCountUtil mTimeUtil;

    View.OnClickListener mCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPhoneNumValid()) {
                String tel = mTel.getText().toString().trim();

                // The second argument tags the SMS as a forgotten-password code. The request runs
                // on an IO thread and its result arrives on the main thread, and bindToLifecycle
                // ends the subscription with the activity's lifecycle.
                RetrofitHelper.getLoginAPI().sendSms(tel, "forgot")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .doOnSubscribe(d -> startProgressDialog(false))
                        .subscribe(new Consumer<CustomHttpStatus<String>>() {
                            @Override
                            public void accept(CustomHttpStatus<String> status) throws Exception {
                                stopProgressDialog();
                                // The countdown starts only after the server answers; on error
                                // only the dialog is closed and a toast is shown.
                                mTimeUtil.start();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                stopProgressDialog();
                                ToastUtil.ShortToast(throwable.getMessage());
                            }
                        });

            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {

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
    public int getLayoutId() {
        return R.layout.layout_forget_password;
    }

    void codeBtnClick() {
        // Each call builds a fresh helper bound to mCodeBtn, with a 60000 ms (60 s) countdown and
        // white for both color arguments.
        mTimeUtil = new TimeCountUtil(mCodeBtn);
        mTimeUtil.setCountDownMillis(60000);
        mTimeUtil.setCountDownColor(R.color.white, R.color.white);
        mTimeUtil.setOnClickListener(mCodeListener);
    }

    void resetPassword() {

        // Nothing is sent unless every check in isParamsValid passes.
        if (isParamsValid()) {
            String tel = mTel.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            // Only the first password is sent; the confirmation field serves just for the equality
            // check.
            String pwd = mPWD.getText().toString().trim();

            // subscribeOn still moves the request onto an IO thread even though it comes after
            // observeOn; the consumers run on the main thread.
            RetrofitHelper.getLoginAPI().resetPassword(tel, pwd, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(d -> startProgressDialog(false))
                    .subscribe(new Consumer<CustomHttpStatus<String>>() {
                        @Override
                        public void accept(CustomHttpStatus<String> status) throws Exception {
                            stopProgressDialog();
                            // The data string of the reply is the confirmation text the user sees.
                            ToastUtil.ShortToast(status.getData());
                            // Goes back to the password login screen through AppManager.
                            AppManager.getAppManager().returnToActivity(LoginPwdActivity.class);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            stopProgressDialog();
                            ToastUtil.ShortToast(throwable.getMessage());
                        }
                    });

        }
    }

    /**
     * Rejects only an empty or all-blank number; the format is not checked.
     */
    public boolean isPhoneNumValid() {
        if (mTel.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.tel_empty);
            return false;
        }
        return true;
    }
    /**
     * Checks phone, code, password, confirmation and then equality, in that order, and stops at
     * the first failure with its own toast. Values are compared after trim, so "abc " and "abc"
     * count as equal.
     */
    public boolean isParamsValid() {

        if (mTel.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.tel_empty);
            return false;
        }

        if (mCode.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.code_empty);
            return false;
        }

        if (mPWD.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.pwd_empty);
            return false;
        }

        if (mPWDS.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(R.string.pwd_chec_empty);
            return false;
        }

        if (!mPWD.getText().toString().trim().equals(mPWDS.getText().toString().trim())) {
            ToastUtil.ShortToast(R.string.pwd_not_equal);
            return false;
        }

        return true;
    }

}
