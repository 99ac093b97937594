/*
 * Binds the head holder's title TextView from the row view when constructed; unbind forgets the
 * holder and nulls title, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResTypeAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private ResTypeAdapter.HeadViewHolder target;

  public ResTypeAdapter$HeadViewHolder_ViewBinding(ResTypeAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ResTypeAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
