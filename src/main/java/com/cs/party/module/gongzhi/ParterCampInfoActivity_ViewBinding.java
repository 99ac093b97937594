/*
 * Connects ParterCampInfoActivity's title bar, WebView and button fields to the views with
 * matching ids, and nulls all three on unbind. Each lookup is required and type-checked, so a
 * missing or mistyped view fails during binding rather than leaving a field null.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class ParterCampInfoActivity_ViewBinding implements Unbinder {
  private ParterCampInfoActivity target;

  @UiThread
  public ParterCampInfoActivity_ViewBinding(ParterCampInfoActivity target) {
    // The one-argument form searches from the window's decor view, so the views are found anywhere
    // in the activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParterCampInfoActivity_ViewBinding(ParterCampInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParterCampInfoActivity target = this.target;
    // Since the first call clears target, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.mSureBtn = null;
  }
}
