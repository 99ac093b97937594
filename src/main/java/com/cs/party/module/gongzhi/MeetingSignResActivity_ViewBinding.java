/*
 * Binds MeetingSignResActivity's title bar, list and refresh layout to the views with matching
 * ids, and clears them again. The constructor looks up each required view in the given root, and
 * unbind nulls the fields and drops its reference to the activity.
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
import com.cs.party.widget.TitleBar;

public class MeetingSignResActivity_ViewBinding implements Unbinder {
  private MeetingSignResActivity target;

  @UiThread
  public MeetingSignResActivity_ViewBinding(MeetingSignResActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingSignResActivity_ViewBinding(MeetingSignResActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; the quoted field name is used
    // in the error message when it does not.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingSignResActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
