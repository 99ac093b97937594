/*
 * Binds the image holder's single ImageView, found under R.id.image, when constructed; unbind
 * forgets the holder and nulls imageView, and a repeated unbind throws IllegalStateException since
 * target is already null.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ResTypeAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ResTypeAdapter.ImageViewHolder target;

  public ResTypeAdapter$ImageViewHolder_ViewBinding(ResTypeAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResTypeAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
