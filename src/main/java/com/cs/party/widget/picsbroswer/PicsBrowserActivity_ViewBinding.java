/*
 * Looks up the title bar and the no-scroll view pager in the activity's view tree and assigns them
 * to its fields. unbind nulls both fields and the stored target, so a repeat unbind throws
 * IllegalStateException.
 */
package com.cs.party.widget.picsbroswer;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class PicsBrowserActivity_ViewBinding implements Unbinder {
  private PicsBrowserActivity target;

  @UiThread
  public PicsBrowserActivity_ViewBinding(PicsBrowserActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicsBrowserActivity_ViewBinding(PicsBrowserActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    PicsBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
