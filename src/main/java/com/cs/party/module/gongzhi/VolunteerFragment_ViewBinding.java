/*
 * Binds VolunteerFragment's RecyclerView and SwipeRefreshLayout to the views with the matching ids
 * under the given root, and nulls them again on unbind.
 */
package com.cs.party.module.gongzhi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class VolunteerFragment_ViewBinding implements Unbinder {
  private VolunteerFragment target;

  public VolunteerFragment_ViewBinding(VolunteerFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view's type
    // differs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
