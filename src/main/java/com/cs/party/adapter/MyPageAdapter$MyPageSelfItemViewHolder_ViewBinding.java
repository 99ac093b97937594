/*
 * Binds the title, points, rank and button views of MyPageAdapter.MyPageSelfItemViewHolder from
 * its item view, and nulls them on unbind. ButterKnife.bind in that holder's constructor reaches
 * this class through the holder's binary name. Its ids are shared with the organization-row
 * binding because both holders inflate item_my_item.
 */
package com.cs.party.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class MyPageAdapter$MyPageSelfItemViewHolder_ViewBinding implements Unbinder {
  private MyPageAdapter.MyPageSelfItemViewHolder target;

  @UiThread
  public MyPageAdapter$MyPageSelfItemViewHolder_ViewBinding(
      MyPageAdapter.MyPageSelfItemViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mJifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'mJifen'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'mRank'", TextView.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSureBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageAdapter.MyPageSelfItemViewHolder target = this.target;
    // Clearing target first is what makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mJifen = null;
    target.mRank = null;
    target.mSureBtn = null;
  }
}
