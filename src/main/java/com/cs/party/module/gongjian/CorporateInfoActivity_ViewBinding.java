/*
 * Binds the activity's back button, SearchView, more button, RecyclerView and SwipeRefreshLayout
 * fields to views by id, and nulls all five on unbind.
 */
package com.cs.party.module.gongjian;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class CorporateInfoActivity_ViewBinding implements Unbinder {
  private CorporateInfoActivity target;

  @UiThread
  public CorporateInfoActivity_ViewBinding(CorporateInfoActivity target) {
    // When no root view is passed, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorporateInfoActivity_ViewBinding(CorporateInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is of a different class, and names the
    // quoted field in the error. A layout missing any of these five ids therefore fails at bind
    // time.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreBtn'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CorporateInfoActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchView = null;
    target.mMoreBtn = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
