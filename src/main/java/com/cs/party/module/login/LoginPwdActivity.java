/*
 * Runs the account-and-password login screen and the terms dialog that guards it. initViews fills
 * the fields from saved credentials and wires the buttons. The login button chains the password
 * login, a member-info request for the returned user id, and finishTask, which binds the push
 * token, saves the credentials and closes this screen and LoginTelActivity. onResume shows the
 * terms dialog until the user agrees, which is stored under the "check_login" preference; refusing
 * exits the app. Both user records are kept in the UserUtil singleton.
 */
package com.cs.party.module.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AccountSaveUtil;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.PreferenceUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.CircleProgressView;
import com.cs.party.widget.TitleBar;
import com.xuexiang.xpush.XPush;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginPwdActivity extends RxBaseActivity {

    /**
     * Bound by LoginPwdActivity_ViewBinding; all of them are null after unbind.
     */
    TitleBar mTitleBar;
    EditText mAccount;
    EditText mPwd;
    Button mRegisterBtn;
    Button mLoginBtn;
    Button mLoginTel;
    CheckBox mRememberCheck;
    Button mChangePWD;
    Button mProtocolBtn;
    CircleProgressView mCircleProgressView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_pwd;
    }

    /**
     * Only delegates, so key handling is left to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {

            }
        });

        // Index 0 holds the account, 1 the password and 2 the remember flag as text.
        // Boolean.valueOf yields false for anything but "true" (ignoring case), null included.
        String[] infos = AccountSaveUtil.readAccountInfo();
        boolean isNeedSave = Boolean.valueOf(infos[2]);

        // On when nothing is saved yet; otherwise the saved choice, and the password only when remembered.
        mRememberCheck.setChecked(isNeedSave || TextUtils.isEmpty(infos[0]));


        // Example: infos {"u1","p1","false"} puts u1 in the account field, leaves the password
        // blank and leaves the box unchecked.
        mAccount.setText(infos[0]);
        mPwd.setText(isNeedSave ? infos[1] : "");


        mRegisterBtn.setOnClickListener(v -> {
            startActivity(RegisterAccountActivity.class);
        });

        mProtocolBtn.setOnClickListener(v -> {
            skipToPrivate(false);
        });

        mLoginBtn.setOnClickListener(v -> {

            if (isUnamePwdValid()) {
                String account = mAccount.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                // The progress dialog opens before the request; the success and error handlers
                // both close it.
                startProgressDialog(false);
                // The first user record is stored in UserUtil before msg is checked. flatMap then
                // requests member info with that record's id when msg is "ok"; otherwise it turns
                // msg into an error for the toast below.
                RetrofitHelper.getLoginAPI().loginPwd(account, pwd)//用户登录
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> {
                        })
                        .doOnNext(info -> {
                            UserUtil.getInstance().setUserData(info.getData().get(0));
                        })
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<UserDataInfo, ObservableSource<UserOptionInfo>>() {
                            @Override
                            public ObservableSource<UserOptionInfo> apply(UserDataInfo userDataInfo) throws Exception {
                                if (userDataInfo.getMsg().equals("ok")) {
                                    return RetrofitHelper.getUserAPI().memberInfo(userDataInfo.getData().get(0).getId());//获取用户信息
                                }
                                return Observable.error(new Exception(userDataInfo.getMsg()));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .subscribe(httpStatus -> {
                            // Runs on the main thread because of the observeOn just above, so it
                            // can close the dialog and touch views.
                            stopProgressDialog();
                            Log.e("推ID：", XPush.getPushToken());
                            // Stores the member options next to the user data saved earlier in the
                            // chain.
                            UserUtil.getInstance().setUserOptionBean(httpStatus.getData());
                            finishTask();
                        }, throwable -> {
                            // Errors from either request, the non-ok msg included, appear as a
                            // long toast.
                            ToastUtil.LongToast(throwable.getMessage());
                            stopProgressDialog();
                        });

            }
        });

        mChangePWD.setOnClickListener(v -> {
            startActivity(ForgetPasswordActivity.class);

        });

        mLoginTel.setOnClickListener(v -> {
        });
        // The phone-login button does nothing and stays hidden, but it keeps its space in the
        // layout.
        mLoginTel.setVisibility(View.INVISIBLE);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mDialog check stops repeated resumes from stacking dialogs; once created, mDialog
        // stays set, so each instance shows the dialog at most once.
        boolean agreed = PreferenceUtil.getBoolean("check_login", false);
        if (!agreed && mDialog == null) {
            showProtocol();
        }
    }

    private Dialog mDialog;

    private void showProtocol() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_protocol, null);
        TextView textView = contentView.findViewById(R.id.textview);
        Button close = contentView.findViewById(R.id.close);
        Button agree = contentView.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disAgree();
            }
        });
        // The span offsets below index characters of this exact text, so any edit to the text
        // needs the offsets recomputed.
        SpannableString priSpan = new SpannableString("服务协议和隐私政策\n请你务必审慎阅读、充分理解服务协议和隐私政策各条款,包括但不限于为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        // The first span opens the service agreement and the second the privacy policy; both are
        // drawn red.
        priSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                skipToPrivate(false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
            }
        }, 117, 123, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                skipToPrivate(true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
            }
        }, 124, 130, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(priSpan);

        // A highlight color of zero hides the tap highlight on the links.
        textView.setHighlightColor(0);


        // The dialog is not cancelable, so back or an outside tap can't close it; only agree or
        // close can.
        mDialog = new AlertDialog.Builder(this, R.style.def_switch_view).setView(contentView).setCancelable(false).create();
        mDialog.show();
        Window mWindow = mDialog.getWindow();
        // Pins the window to the bottom with no decor padding, at full width and content height,
        // and clears its background.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        //设置宽高
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        //高度设置为包裹内容
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mDialog.getWindow().setBackgroundDrawable(null);
        mWindow.setAttributes(layoutParams);


    }

    /**
     * Opens the web page through MainActivity, titled privacy policy when privacy is true and
     * service agreement otherwise.
     */
    private void skipToPrivate(Boolean privacy) {
        if (privacy) {
            MainActivity.skipToWebNotCheck("https://portal.example/index.php/Home/Notice/info?id=85", "隐私政策");
        } else {
            MainActivity.skipToWebNotCheck("https://portal.example/index.php/Home/Notice/info?id=85", "服务协议");
        }
    }

    private void agree() {
        mDialog.dismiss();
        // Storing true stops onResume from showing the dialog again on later launches.
        PreferenceUtil.putBoolean("check_login", true);
    }

    private void disAgree() {
        // Declining exits the whole app through AppManager.
        AppManager.getAppManager().AppExit(getApplicationContext(), false);

    }

    /**
     * Called only after both requests succeed; bindRegisterID relies on this because it reads the
     * user data stored during login.
     */
    @Override
    public void finishTask() {
        bindRegisterID();
        hideProgressBar();
        // Always saves the account and password together with the checkbox state; on the next
        // visit initViews uses that flag to decide whether to restore the password.
        AccountSaveUtil.saveAccountInfo(mAccount.getText().toString().trim(), mPwd.getText().toString().trim(), mRememberCheck.isChecked());
        // Closes any open LoginTelActivity and then this screen.
        AppManager.getAppManager().finishActivity(LoginTelActivity.class);

        AppManager.getAppManager().finishActivity();

    }

    /**
     * Sends the current push token with the stored user id; the reply and any error are ignored,
     * so login goes on either way.
     */
    private void bindRegisterID() {
        String pushId = XPush.getPushToken();
        UserDataInfo.UserBean bean = UserUtil.getInstance().getUserData();
        RetrofitHelper.getLoginAPI().bindPushId(bean.getId(), pushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext(status -> {
                })
                .subscribe(status -> {

                }, throwable -> {
                });

    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {


            }

            @Override
            public void rightClick() {

            }
        });
    }


    /**
     * Shows and spins the circular progress view; hideProgressBar reverses both.
     */
    @Override
    public void showProgressBar() {
        mCircleProgressView.setVisibility(View.VISIBLE);
        mCircleProgressView.spin();
    }

    @Override
    public void hideProgressBar() {
        mCircleProgressView.setVisibility(View.GONE);
        mCircleProgressView.stopSpinning();
    }

    /**
     * Requires a non-blank account and password after trim, and toasts the first one missing.
     */
    public boolean isUnamePwdValid() {

        if (mAccount.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.account_empty));
            return false;
        }

        if (mPwd.getText().toString().trim().equals("")) {
            ToastUtil.ShortToast(getString(R.string.pwd_empty));
            return false;
        }

        return true;
    }
}
