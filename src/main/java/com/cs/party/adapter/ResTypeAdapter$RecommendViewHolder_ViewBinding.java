/*
 * Butter Knife binding for the recommend holder: the constructor fills mIcon, mTitle, mDesc and
 * mContentLayout from the row view by id, and a missing or mistyped view fails at once. unbind
 * forgets the holder and nulls each field.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResTypeAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private ResTypeAdapter.RecommendViewHolder target;

  public ResTypeAdapter$RecommendViewHolder_ViewBinding(ResTypeAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    // R.id.content is the RelativeLayout that ResTypeAdapter gives the click listener to.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResTypeAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mContentLayout = null;
  }
}
