/*
 * Butter Knife view binding for ParterLessonFragment: the constructor finds the RecyclerView and
 * the SwipeRefreshLayout by id in the inflated view and writes them into the fragment's
 * package-private fields, failing at once if a view is missing or has the wrong type.
 */
package com.cs.party.module.gongjian;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ParterLessonFragment_ViewBinding implements Unbinder {
  private ParterLessonFragment target;

  public ParterLessonFragment_ViewBinding(ParterLessonFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // unbind nulls the fields so the fragment drops its view references; a second call throws
    // because target was already cleared.
    ParterLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
