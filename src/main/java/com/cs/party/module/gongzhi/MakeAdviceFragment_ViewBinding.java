/*
 * Binds MakeAdviceFragment's views by id and wires the type row, the visibility row and the
 * publish button to selectType, selectVisible and publishAdvice. The constructor runs once per
 * view; unbind clears the fields and listeners and may run only once.
 */
package com.cs.party.module.gongzhi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.switchbutton.SwitchButton;

public class MakeAdviceFragment_ViewBinding implements Unbinder {
  private MakeAdviceFragment target;

  private View typeLayoutView;

  private View limitLayoutView;

  private View publishBtnView;

  public MakeAdviceFragment_ViewBinding(final MakeAdviceFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has the wrong type; the message names the
    // field or method concerned.
    target.mImagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", RelativeLayout.class);
    target.mSelectType = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'mSelectType'", TextView.class);
    target.mPositionBtn = Utils.findRequiredViewAsType(source, R.id.switch_position, "field 'mPositionBtn'", SwitchButton.class);
    target.mNameBtn = Utils.findRequiredViewAsType(source, R.id.switch_name, "field 'mNameBtn'", SwitchButton.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEdit'", EditText.class);
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.id_title_length, "field 'mTitleCount'", TextView.class);
    target.mContentCount = Utils.findRequiredViewAsType(source, R.id.str_count, "field 'mContentCount'", TextView.class);
    target.mVisibleText = Utils.findRequiredViewAsType(source, R.id.visible_text, "field 'mVisibleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_layout, "method 'selectType'");
    typeLayoutView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap on
    // publish does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_layout, "method 'selectVisible'");
    limitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_btn, "method 'publishAdvice'");
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    MakeAdviceFragment target = this.target;
    // target is cleared before the views, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null guards in the fragment's onVisible skip the cleared views.
    target.mImagesLayout = null;
    target.mSelectType = null;
    target.mPositionBtn = null;
    target.mNameBtn = null;
    target.mTitleEdit = null;
    target.mContentEdit = null;
    target.mTitleCount = null;
    target.mContentCount = null;
    target.mVisibleText = null;

    // Removes the listeners, so the kept views no longer reach the fragment through them.
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    limitLayoutView.setOnClickListener(null);
    limitLayoutView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
  }
}
