/*
 * Assigns the BannerView found under R.id.banner to the banner holder's field, and clears both the
 * target and that field on unbind. A second unbind throws IllegalStateException.
 */
package com.cs.party.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.banner.BannerView;

public class ParterLessonAdapter$ParterLessonBannerViewHolder_ViewBinding implements Unbinder {
  private ParterLessonAdapter.ParterLessonBannerViewHolder target;

  public ParterLessonAdapter$ParterLessonBannerViewHolder_ViewBinding(
      ParterLessonAdapter.ParterLessonBannerViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated layout has no view with this id, or if that view is not a BannerView.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
  }

  @Override
  public void unbind() {
    ParterLessonAdapter.ParterLessonBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
