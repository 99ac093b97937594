/*
 * Butter Knife view binding for PtrInfoFragment: the constructor finds the list, the refresh
 * layout, the title and the empty-message view by id in the given root and assigns them to the
 * fragment's package-private fields. Binding fails at once if a view is missing or has the wrong
 * type. unbind nulls all four fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.cs.party.module.gongjian;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class PtrInfoFragment_ViewBinding implements Unbinder {
  private PtrInfoFragment target;

  public PtrInfoFragment_ViewBinding(PtrInfoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets a repeated unbind be rejected,
    // while the fields are still nulled through the local.
    PtrInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTitle = null;
    target.mEmptyView = null;
  }
}
