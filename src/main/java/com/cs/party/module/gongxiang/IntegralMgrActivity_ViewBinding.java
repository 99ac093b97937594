/*
 * Binds IntegralMgrActivity's five view fields by id and connects two clickable views to its
 * exchange_integral and onClickDesc methods; unbind undoes both. The two clickable views are kept
 * in fields so that unbind can remove their listeners. The one-argument constructor searches the
 * activity window's decor view, which must already hold the content layout. unbind nulls the
 * stored target before anything else, so a second call throws IllegalStateException instead of
 * clearing fields again.
 */
package com.cs.party.module.gongxiang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class IntegralMgrActivity_ViewBinding implements Unbinder {
  private IntegralMgrActivity target;

  /**
   * Held only until unbind, which uses it to detach the exchange click listener.
   */
  private View exchangeBtnView;

  private View integralDescView;

  @UiThread
  public IntegralMgrActivity_ViewBinding(IntegralMgrActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMgrActivity_ViewBinding(final IntegralMgrActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTodayPoint = Utils.findRequiredViewAsType(source, R.id.today_point, "field 'mTodayPoint'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPoint'", TextView.class);
    View view;
    // The quoted text names the bound method in the error thrown when this id is missing.
    view = Utils.findRequiredView(source, R.id.exchange_btn, "method 'exchange_integral'");
    exchangeBtnView = view;
    // Taps go through DebouncingOnClickListener, which filters rapid repeats before calling the
    // activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange_integral();
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_desc, "method 'onClickDesc'");
    integralDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTodayPoint = null;
    target.mPoint = null;

    // The anonymous listeners capture the activity, so they are removed from the views before the
    // views are dropped; after unbind the views no longer refer to the activity through them.
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    integralDescView.setOnClickListener(null);
    integralDescView = null;
  }
}
