/*
 * Connects BannerView's viewPager and points fields to the child views with matching ids in a
 * source view, and clears both fields on unbind. The one-argument constructor searches the banner
 * itself. unbind can run only once; a second call throws.
 */
package com.cs.party.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  public BannerView_ViewBinding(BannerView target) {
    this(target, target);
  }

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not of the expected type; the quoted field name
    // appears in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.layout_banner_viewpager, "field 'viewPager'", ViewPager.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.layout_banner_points_group, "field 'points'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call reach the exception above.
    this.target = null;

    target.viewPager = null;
    target.points = null;
  }
}
