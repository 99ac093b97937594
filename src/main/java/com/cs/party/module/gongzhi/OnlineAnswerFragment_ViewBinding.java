/*
 * Connects OnlineAnswerFragment's two view fields to the views with the matching ids inside the
 * given root view, and clears them again on unbind. The lookups are required, so a missing or
 * wrongly typed view fails at bind time rather than leaving a field null.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class OnlineAnswerFragment_ViewBinding implements Unbinder {
  private OnlineAnswerFragment target;

  @UiThread
  public OnlineAnswerFragment_ViewBinding(OnlineAnswerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAnswerFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
