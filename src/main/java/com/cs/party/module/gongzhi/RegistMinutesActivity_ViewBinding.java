/*
 * Connects RegistMinutesActivity to its layout. The five view fields are filled by id with a type
 * check, and the sure button is routed to onClickSureBtn. unbind clears the fields and removes the
 * click listener.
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
import com.cs.party.widget.TitleBar;

public class RegistMinutesActivity_ViewBinding implements Unbinder {
  private RegistMinutesActivity target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  private View sureBtnView;

  public RegistMinutesActivity_ViewBinding(RegistMinutesActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegistMinutesActivity_ViewBinding(final RegistMinutesActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mImagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'mImagesLayout'", RelativeLayout.class);
    target.mJiYaoText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mJiYaoText'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStrCount = Utils.findRequiredViewAsType(source, R.id.str_count, "field 'mStrCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onClickSureBtn'");
    sureBtnView = view;
    // Butter Knife's debouncing listener ignores a rapid second tap, so a double tap does not run
    // onClickSureBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSureBtn();
      }
    });
  }

  @Override
  public void unbind() {
    RegistMinutesActivity target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImagesLayout = null;
    target.mJiYaoText = null;
    target.mTitle = null;
    target.mStrCount = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
