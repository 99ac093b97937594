/*
 * Binds OnlineAnswerActivity's title bar, pager and tab layout to the views with matching ids, and
 * clears them again. The constructor finds each required view in the given root, checks its type
 * and assigns it, and unbind nulls the fields and drops the activity reference.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class OnlineAnswerActivity_ViewBinding implements Unbinder {
  private OnlineAnswerActivity target;

  @UiThread
  public OnlineAnswerActivity_ViewBinding(OnlineAnswerActivity target) {
    // With no root given, lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineAnswerActivity_ViewBinding(OnlineAnswerActivity target, View source) {
    this.target = target;

    // A missing view or one of another type fails the lookup, and the quoted field name is used in
    // the error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAnswerActivity target = this.target;
    // Calling unbind a second time throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
