/*
 * Connects the activity's annotated fields and its publish handler to views in its layout, and
 * releases them again. The constructor looks up each required view by id with a type check and
 * stores it on the target. It also wires the publish button to publishAdvice through a debouncing
 * click listener. unbind clears every field and that listener, and may run only once.
 */
package com.cs.party.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.TitleBar;

public class WriteArticleSecondActicity_ViewBinding implements Unbinder {
  private WriteArticleSecondActicity target;

  private View publishButton;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public WriteArticleSecondActicity_ViewBinding(WriteArticleSecondActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteArticleSecondActicity_ViewBinding(final WriteArticleSecondActicity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so these ids must match the layout.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mImagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", RelativeLayout.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.work_content, "field 'mTitleEdit'", EditText.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", EditText.class);
    target.mAttend = Utils.findRequiredViewAsType(source, R.id.attend, "field 'mAttend'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEdit'", EditText.class);
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.id_title_length, "field 'mTitleCount'", TextView.class);
    target.mConetenCount = Utils.findRequiredViewAsType(source, R.id.str_count, "field 'mConetenCount'", TextView.class);
    // The button is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.publish_btn, "method 'publishAdvice'");
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    WriteArticleSecondActicity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImagesLayout = null;
    target.mTitleEdit = null;
    target.mProgress = null;
    target.mAttend = null;
    target.mContentEdit = null;
    target.mTitleCount = null;
    target.mConetenCount = null;

    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}
