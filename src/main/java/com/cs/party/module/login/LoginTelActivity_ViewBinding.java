/*
 * Binds the views of LoginTelActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view, so the content layout must
 * already be set. The two-argument one resolves each id under the given root and stops with an
 * error naming the field if a view is missing or of the wrong type. unbind drops the target and
 * nulls every field, and it may run only once.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class LoginTelActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginTelActivity target;

  public LoginTelActivity_ViewBinding(LoginTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginTelActivity_ViewBinding(LoginTelActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'mAccount'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'mCode'", EditText.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.login_country, "field 'mCountry'", Button.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.login_code_btn, "field 'mCodeBtn'", Button.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.loginpwd_btn, "field 'mLoginPwd'", Button.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.login_register_btn, "field 'mRegisterBtn'", Button.class);
  }

  @Override
  public void unbind() {
    LoginTelActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAccount = null;
    target.mCode = null;
    target.mCountry = null;
    target.mCodeBtn = null;
    target.mLoginBtn = null;
    target.mLoginPwd = null;
    target.mRegisterBtn = null;
  }
}
