/*
 * Fills the activity's back, more and search controls, the pager, the tab bar, the "my advice"
 * link and the three count labels from a source view, which defaults to the window's decor view.
 * findRequiredViewAsType stops binding with an error if any id is missing or its view is not of
 * the stated type, so the layout must hold all nine. unbind drops the target first and then nulls
 * every field, so a second call throws instead of clearing twice.
 */
package com.cs.party.module.gongzhi;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // This form binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreBtn'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mMyadvice = Utils.findRequiredViewAsType(source, R.id.my_advice, "field 'mMyadvice'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.count_total, "field 'mTotal'", TextView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.count_top, "field 'mTop'", TextView.class);
    target.mToday = Utils.findRequiredViewAsType(source, R.id.count_today, "field 'mToday'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchView = null;
    target.mMoreBtn = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mMyadvice = null;
    target.mTotal = null;
    target.mTop = null;
    target.mToday = null;
  }
}
