/*
 * Binds VolunteerCampInfo's title bar, web view and sure button to views found by id under a root
 * view, and nulls them again on unbind; the button's click handling is set in the activity itself.
 */
package com.cs.party.module.gongzhi;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class VolunteerCampInfo_ViewBinding implements Unbinder {
  private VolunteerCampInfo target;

  public VolunteerCampInfo_ViewBinding(VolunteerCampInfo target) {
    // The root is the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VolunteerCampInfo_ViewBinding(VolunteerCampInfo target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // No click listener is attached here, unlike TrainMeetingInfoActivity_ViewBinding, so unbind
    // has no listener to remove.
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSureBtn'", Button.class);
  }

  @Override
  public void unbind() {
    VolunteerCampInfo target = this.target;
    // Clearing target makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.mSureBtn = null;
  }
}
