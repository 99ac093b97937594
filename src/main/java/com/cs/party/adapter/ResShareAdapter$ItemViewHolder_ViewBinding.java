/*
 * Butter Knife view binding for the item holder: the constructor fills its count, title, icon and
 * contentLayout fields from the row view, and each lookup fails if its view is absent or of
 * another type. unbind clears them again.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResShareAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ResShareAdapter.ItemViewHolder target;

  public ResShareAdapter$ItemViewHolder_ViewBinding(ResShareAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResShareAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.title = null;
    target.icon = null;
    target.contentLayout = null;
  }
}
