/*
 * Fills the lesson row holder's image, title, time and content-layout fields from its item view,
 * and sets them back to null on unbind. Unbind works once: the first call clears the target, and
 * any later call throws.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class ParterLessonAdapter$ParterLessonItemViewHolder_ViewBinding implements Unbinder {
  private ParterLessonAdapter.ParterLessonItemViewHolder target;

  public ParterLessonAdapter$ParterLessonItemViewHolder_ViewBinding(
      ParterLessonAdapter.ParterLessonItemViewHolder target, View source) {
    this.target = target;

    // The image field comes from R.id.img. If the layout lacks any of these four ids, or a view
    // has another type, construction fails with an exception naming the field.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ParterLessonAdapter.ParterLessonItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which is what makes a repeated unbind
    // fail at the null check.
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContentLayout = null;
  }
}
