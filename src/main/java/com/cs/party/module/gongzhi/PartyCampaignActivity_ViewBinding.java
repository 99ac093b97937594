/*
 * Fills the title bar, view pager and tab layout fields of PartyCampaignActivity by view id,
 * failing if a required view is missing or has the wrong type, and nulls them again on unbind.
 */
package com.cs.party.module.gongzhi;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class PartyCampaignActivity_ViewBinding implements Unbinder {
  private PartyCampaignActivity target;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set.
   */
  public PartyCampaignActivity_ViewBinding(PartyCampaignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyCampaignActivity_ViewBinding(PartyCampaignActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PartyCampaignActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
