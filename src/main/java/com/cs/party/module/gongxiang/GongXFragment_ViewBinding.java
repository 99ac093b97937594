/*
 * Fills GongXFragment's three view fields from views found by id under a given root view, and
 * nulls them again on unbind. The stored target is cleared at the start of unbind, so a second
 * call throws IllegalStateException and leaves the fragment alone.
 */
package com.cs.party.module.gongxiang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.CustomEmptyView;
import com.cs.party.widget.TitleBar;

public class GongXFragment_ViewBinding implements Unbinder {
  private GongXFragment target;

  @UiThread
  public GongXFragment_ViewBinding(GongXFragment target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, this lookup fails, and the quoted text names the
    // field in the error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mCustomEmptyView = null;
  }
}
