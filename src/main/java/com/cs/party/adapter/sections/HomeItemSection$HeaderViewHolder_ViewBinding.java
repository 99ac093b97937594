/*
 * Connects the eight TextView fields of a HomeItemSection.HeaderViewHolder to the views item1
 * through item8 inside the source view, and unbind sets all eight back to null. Each lookup is
 * required and typed. A missing view, or one of the wrong type, therefore throws while the holder
 * is being constructed rather than at its first use.
 */
package com.cs.party.adapter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class HomeItemSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeItemSection.HeaderViewHolder target;

  @UiThread
  public HomeItemSection$HeaderViewHolder_ViewBinding(HomeItemSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message thrown when the view is absent or of
    // the wrong type.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", TextView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", TextView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", TextView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", TextView.class);
    target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", TextView.class);
    target.item6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'item6'", TextView.class);
    target.item7 = Utils.findRequiredViewAsType(source, R.id.item7, "field 'item7'", TextView.class);
    target.item8 = Utils.findRequiredViewAsType(source, R.id.item8, "field 'item8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemSection.HeaderViewHolder target = this.target;
    // Guards against unbinding twice. The stored target is cleared before the fields, so any later
    // call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
  }
}
