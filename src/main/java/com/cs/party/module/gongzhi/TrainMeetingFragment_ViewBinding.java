/*
 * Sets the fragment's list and swipe-refresh fields to the views found by id under the given root,
 * and sets them to null on unbind. Calling unbind a second time throws.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class TrainMeetingFragment_ViewBinding implements Unbinder {
  private TrainMeetingFragment target;

  @UiThread
  public TrainMeetingFragment_ViewBinding(TrainMeetingFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrainMeetingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
