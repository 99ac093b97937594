/*
 * Connects the view fields of LoginPwdActivity to the views of its layout and clears them again on
 * unbind. No click listeners are set here, because the activity wires its own buttons in
 * initViews.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.CircleProgressView;
import com.cs.party.widget.TitleBar;

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Looks up the views from the decor view of the window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdActivity_ViewBinding(LoginPwdActivity target, View source) {
    this.target = target;

    // Every lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another type. The account field reads the view with id login_tel.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'mAccount'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mPwd'", EditText.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mRegisterBtn'", Button.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    target.mLoginTel = Utils.findRequiredViewAsType(source, R.id.logintel_btn, "field 'mLoginTel'", Button.class);
    target.mRememberCheck = Utils.findRequiredViewAsType(source, R.id.login_check_btn, "field 'mRememberCheck'", CheckBox.class);
    target.mChangePWD = Utils.findRequiredViewAsType(source, R.id.login_forget, "field 'mChangePWD'", Button.class);
    target.mProtocolBtn = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'mProtocolBtn'", Button.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    LoginPwdActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; nothing else needs undoing,
    // because no listeners were set.
    target.mTitleBar = null;
    target.mAccount = null;
    target.mPwd = null;
    target.mRegisterBtn = null;
    target.mLoginBtn = null;
    target.mLoginTel = null;
    target.mRememberCheck = null;
    target.mChangePWD = null;
    target.mProtocolBtn = null;
    target.mCircleProgressView = null;
  }
}
