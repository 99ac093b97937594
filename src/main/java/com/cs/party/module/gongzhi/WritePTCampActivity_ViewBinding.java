/*
 * Connects WritePTCampActivity's annotated fields to views in its layout and routes clicks on four
 * of those views to its handlers. The constructor looks up each id in the source view, failing if
 * a view is missing or has the wrong type, and assigns the matching field. The three time fields
 * share onClick, and the submit button calls onClickSureBtn. unbind reverses all of this, nulling
 * every field and detaching every listener; a second call throws.
 */
package com.cs.party.module.gongzhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class WritePTCampActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it and uses null to detect a repeated call.
   */
  private WritePTCampActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View campTimeView;

  private View campStartTimeView;

  private View campEndTimeView;

  private View sureBtnView;

  @UiThread
  public WritePTCampActivity_ViewBinding(WritePTCampActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritePTCampActivity_ViewBinding(final WritePTCampActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mImagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", RelativeLayout.class);
    target.mCampTheme = Utils.findRequiredViewAsType(source, R.id.camp_theme, "field 'mCampTheme'", EditText.class);
    target.mCampMgr = Utils.findRequiredViewAsType(source, R.id.camp_mgr, "field 'mCampMgr'", EditText.class);
    target.mCampMgrTel = Utils.findRequiredViewAsType(source, R.id.camp_tel, "field 'mCampMgrTel'", EditText.class);
    // This view is needed both as a field and as a click source, so it is found once, then cast,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.camp_time, "field 'mCampTime' and method 'onClick'");
    target.mCampTime = Utils.castView(view, R.id.camp_time, "field 'mCampTime'", TextView.class);
    campTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camp_start_time, "field 'mCampStartTime' and method 'onClick'");
    target.mCampStartTime = Utils.castView(view, R.id.camp_start_time, "field 'mCampStartTime'", TextView.class);
    campStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camp_end_time, "field 'mCampEndTime' and method 'onClick'");
    target.mCampEndTime = Utils.castView(view, R.id.camp_end_time, "field 'mCampEndTime'", TextView.class);
    campEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCampContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mCampContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onClickSureBtn'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    // The same debouncing guards the submit button against a double tap sending the record twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSureBtn();
      }
    });
    target.mStrCount = Utils.findRequiredViewAsType(source, R.id.str_count, "field 'mStrCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritePTCampActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImagesLayout = null;
    target.mCampTheme = null;
    target.mCampMgr = null;
    target.mCampMgrTel = null;
    target.mCampTime = null;
    target.mCampStartTime = null;
    target.mCampEndTime = null;
    target.mCampContent = null;
    target.mSureBtn = null;
    target.mStrCount = null;

    // Listeners are removed so that these views no longer reference the activity.
    campTimeView.setOnClickListener(null);
    campTimeView = null;
    campStartTimeView.setOnClickListener(null);
    campStartTimeView = null;
    campEndTimeView.setOnClickListener(null);
    campEndTimeView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
