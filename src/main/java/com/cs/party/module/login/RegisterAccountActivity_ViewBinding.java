/*
 * Connects RegisterAccountActivity's layout to its fields and click handlers, and undoes that in
 * unbind. Each view id is resolved under the given root, or under the window decor view with the
 * one-argument constructor. A missing or mistyped view stops binding with an error naming the
 * field. The code button, the confirm button and the party row get debouncing listeners that call
 * codeBtnClick, register and selectParty, and their views are kept so that unbind can detach those
 * listeners.
 */
package com.cs.party.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  private RegisterAccountActivity target;

  private View codeBtnView;
  private View sureBtnView;
  private View partyLayoutView;

  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCountryBtn = Utils.findRequiredViewAsType(source, R.id.register_country, "field 'mCountryBtn'", Button.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.register_tel, "field 'mTel'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mCode'", EditText.class);
    // For views that are both fields and click targets, the view is found once, cast into the
    // field and kept in a member for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.register_code_btn, "field 'mCodeBtn' and method 'codeBtnClick'");
    target.mCodeBtn = Utils.castView(view, R.id.register_code_btn, "field 'mCodeBtn'", Button.class);
    codeBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    target.mPWD = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'mPWD'", EditText.class);
    target.mPWDS = Utils.findRequiredViewAsType(source, R.id.register_pwds, "field 'mPWDS'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mName'", EditText.class);
    target.mIDcard = Utils.findRequiredViewAsType(source, R.id.register_idcard, "field 'mIDcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'register'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_party_layout, "field 'mPartyInput' and method 'selectParty'");
    target.mPartyInput = Utils.castView(view, R.id.register_party_layout, "field 'mPartyInput'", RelativeLayout.class);
    partyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectParty();
      }
    });
    target.mParty = Utils.findRequiredViewAsType(source, R.id.register_party, "field 'mParty'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAccountActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCountryBtn = null;
    target.mTel = null;
    target.mCode = null;
    target.mCodeBtn = null;
    target.mPWD = null;
    target.mPWDS = null;
    target.mName = null;
    target.mIDcard = null;
    target.mSureBtn = null;
    target.mPartyInput = null;
    target.mParty = null;

    // Listeners are removed as well as fields nulled, so the views no longer reach the activity
    // through the click callbacks that capture target.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    partyLayoutView.setOnClickListener(null);
    partyLayoutView = null;
  }
}
