/*
 * Wires TrainMeetingInfoActivity's title bar, web view and two buttons to views found under a root
 * view by resource id, then attaches a click listener to each button. A click on sure_btn calls
 * the activity's onClickSureBtn, and a click on regist_btn calls onClickRegistBtn. unbind reverses
 * all of this: it nulls the activity's view fields and detaches both listeners, and it may run
 * only once per binding.
 */
package com.cs.party.module.gongzhi;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class TrainMeetingInfoActivity_ViewBinding implements Unbinder {
  private TrainMeetingInfoActivity target;

  /**
   * Holds the sure_btn view so unbind can remove the listener set in the constructor.
   */
  private View sureBtnView;

  private View registBtnView;

  public TrainMeetingInfoActivity_ViewBinding(TrainMeetingInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TrainMeetingInfoActivity_ViewBinding(final TrainMeetingInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // is not of the given class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The view is looked up once and serves both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onClickSureBtn'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap yields one onClickSureBtn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSureBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_btn, "field 'mRegisterBtn' and method 'onClickRegistBtn'");
    target.mRegisterBtn = Utils.castView(view, R.id.regist_btn, "field 'mRegisterBtn'", Button.class);
    registBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegistBtn();
      }
    });
  }

  @Override
  public void unbind() {
    TrainMeetingInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.mSureBtn = null;
    target.mRegisterBtn = null;

    // Removing the listeners drops the anonymous classes that refer to target, so the buttons no
    // longer reach the activity.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    registBtnView.setOnClickListener(null);
    registBtnView = null;
  }
}
