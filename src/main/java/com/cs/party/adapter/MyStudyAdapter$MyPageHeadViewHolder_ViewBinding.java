/*
 * Looks up the card view and the cover image of a header row and assigns them to the holder's
 * fields. On unbind it clears those fields again, so the holder no longer refers to the views.
 */
package com.cs.party.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class MyStudyAdapter$MyPageHeadViewHolder_ViewBinding implements Unbinder {
  private MyStudyAdapter.MyPageHeadViewHolder target;

  public MyStudyAdapter$MyPageHeadViewHolder_ViewBinding(MyStudyAdapter.MyPageHeadViewHolder target,
      View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mCovert = Utils.findRequiredViewAsType(source, R.id.covert, "field 'mCovert'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyStudyAdapter.MyPageHeadViewHolder target = this.target;
    // The first unbind clears the target, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mCovert = null;
  }
}
