/*
 * Binds MyAdviceActivity's back button, search view, lesson button, pager and tab layout to the
 * views with matching ids, and clears them again. The constructor finds each required view in the
 * given root and checks its type. unbind nulls the same fields and drops the activity reference,
 * so it can be called only once.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;

public class MyAdviceActivity_ViewBinding implements Unbinder {
  private MyAdviceActivity target;

  @UiThread
  public MyAdviceActivity_ViewBinding(MyAdviceActivity target) {
    // With no root given, lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAdviceActivity_ViewBinding(MyAdviceActivity target, View source) {
    this.target = target;

    // The view pager field has the NoScrollViewPager type, so the view with that id must be of
    // that type or the lookup fails with the quoted field name.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mMyLessonBtn = Utils.findRequiredViewAsType(source, R.id.my_lesson, "field 'mMyLessonBtn'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdviceActivity target = this.target;
    // A second unbind throws, because the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchView = null;
    target.mMyLessonBtn = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
