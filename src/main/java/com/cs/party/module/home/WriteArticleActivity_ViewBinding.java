/*
 * Connects WriteArticleActivity to its layout: it finds the title bar, image grid, both text
 * fields and both counters by id and stores them in the activity's fields. It also routes clicks
 * on the publish button to publishAdvice. unbind clears those fields and removes the click
 * listener. Every lookup is required, so a missing view or a view of the wrong type makes the
 * constructor throw.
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

public class WriteArticleActivity_ViewBinding implements Unbinder {
  private WriteArticleActivity target;

  /**
   * Kept so that unbind can remove the listener from the publish button.
   */
  private View publishBtn;

  public WriteArticleActivity_ViewBinding(WriteArticleActivity target) {
    // For an activity, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WriteArticleActivity_ViewBinding(final WriteArticleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mImagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", RelativeLayout.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentEdit'", EditText.class);
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.id_title_length, "field 'mTitleCount'", TextView.class);
    target.mConetenCount = Utils.findRequiredViewAsType(source, R.id.str_count, "field 'mConetenCount'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.publish_btn, "method 'publishAdvice'");
    publishBtn = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a fast double tap starts publishAdvice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    WriteArticleActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImagesLayout = null;
    target.mTitleEdit = null;
    target.mContentEdit = null;
    target.mTitleCount = null;
    target.mConetenCount = null;

    // Removing the listener drops the listener's hold on the activity before the reference is
    // cleared.
    publishBtn.setOnClickListener(null);
    publishBtn = null;
  }
}
