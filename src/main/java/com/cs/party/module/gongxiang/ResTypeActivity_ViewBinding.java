/*
 * Looks up the title bar, grid and refresh layout by id in a source view, by default the window's
 * decor view, and stores them in the activity's fields. findRequiredViewAsType fails at once if
 * any of them is missing or of another type. unbind clears those fields and throws if it is called
 * a second time.
 */
package com.cs.party.module.gongxiang;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class ResTypeActivity_ViewBinding implements Unbinder {
  private ResTypeActivity target;

  public ResTypeActivity_ViewBinding(ResTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResTypeActivity_ViewBinding(ResTypeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ResTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind hits the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
