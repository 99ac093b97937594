/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout by id from the given root view;
 * ButterKnife's required lookup throws if either is missing or of the wrong type. unbind clears
 * both fields and the target, throwing IllegalStateException on a second call.
 */
package com.cs.party.module.gongjian;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class VoteFragment_ViewBinding implements Unbinder {
  private VoteFragment target;

  public VoteFragment_ViewBinding(VoteFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
