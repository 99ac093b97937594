/*
 * Binds the title and the line container of MyPageAdapter.MyPageOraginItemViewHolder_wdzb, and
 * nulls both on unbind. ButterKnife.bind in the holder's constructor reaches this class through
 * the holder's binary name.
 */
package com.cs.party.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class MyPageAdapter$MyPageOraginItemViewHolder_wdzb_ViewBinding implements Unbinder {
  private MyPageAdapter.MyPageOraginItemViewHolder_wdzb target;

  @UiThread
  public MyPageAdapter$MyPageOraginItemViewHolder_wdzb_ViewBinding(
      MyPageAdapter.MyPageOraginItemViewHolder_wdzb target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The adapter clears and refills this container on every bind.
    target.text_list = Utils.findRequiredViewAsType(source, R.id.text_list, "field 'text_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageAdapter.MyPageOraginItemViewHolder_wdzb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.text_list = null;
  }
}
