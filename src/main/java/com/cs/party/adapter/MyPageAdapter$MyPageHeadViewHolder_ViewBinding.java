/*
 * Binds the head row's eight views (card, avatar, name, membership line and four time/info texts)
 * into the fields of MyPageAdapter.MyPageHeadViewHolder, and releases them again on unbind.
 * ButterKnife.bind, called in the holder's constructor, finds this class by the holder's binary
 * name plus the _ViewBinding suffix. It then constructs it with the holder and its item view, so
 * renaming either class breaks that lookup.
 */
package com.cs.party.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class MyPageAdapter$MyPageHeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyPageAdapter.MyPageHeadViewHolder target;

  @UiThread
  public MyPageAdapter$MyPageHeadViewHolder_ViewBinding(MyPageAdapter.MyPageHeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class; a missing id
    // or wrong type fails here with an exception quoting the field description, stopping
    // construction.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mCovert = Utils.findRequiredViewAsType(source, R.id.covert, "field 'mCovert'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mName'", TextView.class);
    target.mMyInfo = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'mMyInfo'", TextView.class);
    target.mSignInTime = Utils.findRequiredViewAsType(source, R.id.sign_in_time, "field 'mSignInTime'", TextView.class);
    target.mAddTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'mAddTime'", TextView.class);
    target.mChangeTime = Utils.findRequiredViewAsType(source, R.id.change_time, "field 'mChangeTime'", TextView.class);
    target.mWorkInfo = Utils.findRequiredViewAsType(source, R.id.work_in, "field 'mWorkInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageAdapter.MyPageHeadViewHolder target = this.target;
    // Only the first unbind succeeds; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the inflated views.
    target.mCardView = null;
    target.mCovert = null;
    target.mName = null;
    target.mMyInfo = null;
    target.mSignInTime = null;
    target.mAddTime = null;
    target.mChangeTime = null;
    target.mWorkInfo = null;
  }
}
