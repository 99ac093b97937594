/*
 * Binds the title_img ImageView of a HomeNewsDJSection.HeadViewHolder into its mTitle field and
 * clears that field again on unbind. Unbinding twice throws because the first call sets the stored
 * target to null.
 */
package com.cs.party.adapter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class HomeNewsDJSection$HeadViewHolder_ViewBinding implements Unbinder {
  private HomeNewsDJSection.HeadViewHolder target;

  @UiThread
  public HomeNewsDJSection$HeadViewHolder_ViewBinding(HomeNewsDJSection.HeadViewHolder target,
      View source) {
    this.target = target;

    // Throws if title_img is missing or is not an ImageView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'mTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsDJSection.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
