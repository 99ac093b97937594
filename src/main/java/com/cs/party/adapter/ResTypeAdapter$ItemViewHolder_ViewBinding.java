/*
 * Butter Knife binding for the latest-resource item holder: the constructor looks up the icon,
 * title, time and clickable content layout in the row view and stores them in the holder's
 * m-prefixed fields. unbind reverses this.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ResTypeAdapter.ItemViewHolder target;

  public ResTypeAdapter$ItemViewHolder_ViewBinding(ResTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResTypeAdapter.ItemViewHolder target = this.target;
    // target is nulled before the fields, so this check turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContentLayout = null;
  }
}
