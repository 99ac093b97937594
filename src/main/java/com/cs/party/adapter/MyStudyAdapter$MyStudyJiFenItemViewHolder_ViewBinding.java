/*
 * Puts three buttons of the points row into the holder: the label, the self button, and
 * mOrgan_jifen, which is looked up by the month_jifen_btn id. Unbind sets all three back to null.
 */
package com.cs.party.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class MyStudyAdapter$MyStudyJiFenItemViewHolder_ViewBinding implements Unbinder {
  private MyStudyAdapter.MyStudyJiFenItemViewHolder target;

  public MyStudyAdapter$MyStudyJiFenItemViewHolder_ViewBinding(
      MyStudyAdapter.MyStudyJiFenItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view found
    // is not a Button. The exception message names the field.
    target.mLabelBtn = Utils.findRequiredViewAsType(source, R.id.label_btn, "field 'mLabelBtn'", Button.class);
    target.mSelf_jifen = Utils.findRequiredViewAsType(source, R.id.self_jifen_btn, "field 'mSelf_jifen'", Button.class);
    target.mOrgan_jifen = Utils.findRequiredViewAsType(source, R.id.month_jifen_btn, "field 'mOrgan_jifen'", Button.class);
  }

  @Override
  public void unbind() {
    MyStudyAdapter.MyStudyJiFenItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the null check above.
    this.target = null;

    target.mLabelBtn = null;
    target.mSelf_jifen = null;
    target.mOrgan_jifen = null;
  }
}
