/*
 * Butter Knife view binding for the header holder: the constructor finds the required title
 * TextView in the row view and stores it on the holder, and unbind drops the holder reference and
 * nulls that field.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResShareAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ResShareAdapter.HeaderViewHolder target;

  public ResShareAdapter$HeaderViewHolder_ViewBinding(ResShareAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ResShareAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
