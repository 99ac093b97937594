/*
 * Connects the fields of ForgetPasswordActivity to the views of its layout and routes clicks on
 * the code and confirm buttons to codeBtnClick and resetPassword. The constructor looks up every
 * view under one root and keeps the two clickable views, so unbind can detach their listeners and
 * null every field.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View codeBtnView;

  private View sureBtnView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the decor view of the window as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCountryBtn = Utils.findRequiredViewAsType(source, R.id.register_country, "field 'mCountryBtn'", Button.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.register_tel, "field 'mTel'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'mCodeBtn' and method 'codeBtnClick'");
    target.mCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'mCodeBtn'", Button.class);
    codeBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow right after an earlier one, so a quick
    // double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    target.mPWD = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mPWD'", EditText.class);
    target.mPWDS = Utils.findRequiredViewAsType(source, R.id.register_pwds, "field 'mPWDS'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'resetPassword'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCountryBtn = null;
    target.mTel = null;
    target.mCode = null;
    target.mCodeBtn = null;
    target.mPWD = null;
    target.mPWDS = null;
    target.mSureBtn = null;

    // Removing the listeners stops these views from holding references back to the activity.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
