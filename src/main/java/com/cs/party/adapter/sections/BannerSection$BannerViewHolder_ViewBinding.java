/*
 * Binds and releases the banner view of a BannerSection.BannerViewHolder. The constructor looks up
 * home_recommended_banner in the source view and assigns it to the holder's field, and unbind
 * clears that field again.
 */
package com.cs.party.adapter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.banner.BannerView;

public class BannerSection$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerSection.BannerViewHolder target;

  @UiThread
  public BannerSection$BannerViewHolder_ViewBinding(BannerSection.BannerViewHolder target,
      View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.home_recommended_banner, "field 'mBannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerSection.BannerViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
  }
}
