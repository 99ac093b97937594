/*
 * Attaches the pager and the dot container of a HomeNewsDJSection.ItemViewHolder: viewPager_dj
 * becomes viewPager, dot_layout becomes dotlayout, and unbind sets both back to null. The holder's
 * constructor binds first and only then changes the pager's id, so the lookup here still finds the
 * layout id.
 */
package com.cs.party.adapter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;

public class HomeNewsDJSection$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeNewsDJSection.ItemViewHolder target;

  @UiThread
  public HomeNewsDJSection$ItemViewHolder_ViewBinding(HomeNewsDJSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_dj, "field 'viewPager'", NoScrollViewPager.class);
    target.dotlayout = Utils.findRequiredViewAsType(source, R.id.dot_layout, "field 'dotlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsDJSection.ItemViewHolder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dotlayout = null;
  }
}
