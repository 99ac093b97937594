/*
 * Binds ResetPasswordActivity's title bar and three password fields, and wires the sure_btn view
 * to resetPwd through a debouncing listener. unbind nulls the fields and detaches that listener.
 * The button is not stored in the activity; it is kept here only for unbind.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View sureBtnView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mOldPWD = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mOldPWD'", EditText.class);
    target.mNewPWD = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPWD'", EditText.class);
    target.mCheckPWD = Utils.findRequiredViewAsType(source, R.id.check_pwd, "field 'mCheckPWD'", EditText.class);
    View view;
    // A missing sure_btn stops binding with an error mentioning resetPwd, since the button exists
    // here only as a click target.
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'resetPwd'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mOldPWD = null;
    target.mNewPWD = null;
    target.mCheckPWD = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
