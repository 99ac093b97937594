/*
 * Binds the views of the resource-apply layout into ResApplyActivity's fields with ButterKnife's
 * lookup helpers and wires the clicks: both time fields call onClick and the confirm button calls
 * applyResource. The three clickable views are also kept here so unbind can detach their listeners
 * and clear every bound field. After that the instance cannot be unbound again.
 */
package com.cs.party.module.gongxiang;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class ResApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  private ResApplyActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View useStartTimeView;

  private View useEndTimeView;

  private View sureBtnView;

  @UiThread
  public ResApplyActivity_ViewBinding(ResApplyActivity target) {
    // Searches from the window's decor view, so each id may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResApplyActivity_ViewBinding(final ResApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCovert = Utils.findRequiredViewAsType(source, R.id.covert, "field 'mCovert'", ImageButton.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.department, "field 'mDepartment'", TextView.class);
    target.mPost = Utils.findRequiredViewAsType(source, R.id.post, "field 'mPost'", TextView.class);
    target.mResName = Utils.findRequiredViewAsType(source, R.id.res_name, "field 'mResName'", TextView.class);
    target.mResCount = Utils.findRequiredViewAsType(source, R.id.res_count, "field 'mResCount'", TextView.class);
    target.mResDesc = Utils.findRequiredViewAsType(source, R.id.res_desc, "field 'mResDesc'", TextView.class);
    // Clickable views are found and cast in two steps so the same View can be kept for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.use_start_time, "field 'mUseStart' and method 'onClick'");
    target.mUseStart = Utils.castView(view, R.id.use_start_time, "field 'mUseStart'", TextView.class);
    useStartTimeView = view;
    // The debouncing listener drops a click that comes right after another one, before the main
    // thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_end_time, "field 'mUseEnd' and method 'onClick'");
    target.mUseEnd = Utils.castView(view, R.id.use_end_time, "field 'mUseEnd'", TextView.class);
    useEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDemo = Utils.findRequiredViewAsType(source, R.id.demo, "field 'mDemo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'applyResource'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", TextView.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyResource();
      }
    });
    target.mResIcon = Utils.findRequiredViewAsType(source, R.id.res_icon, "field 'mResIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResApplyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mTitleBar = null;
    target.mSwipeRefreshLayout = null;
    target.mCovert = null;
    target.mUsername = null;
    target.mDepartment = null;
    target.mPost = null;
    target.mResName = null;
    target.mResCount = null;
    target.mResDesc = null;
    target.mUseStart = null;
    target.mUseEnd = null;
    target.mDemo = null;
    target.mSureBtn = null;
    target.mResIcon = null;

    // The listeners capture target, so they are removed to keep the views from still reaching the
    // activity.
    useStartTimeView.setOnClickListener(null);
    useStartTimeView = null;
    useEndTimeView.setOnClickListener(null);
    useEndTimeView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
