/*
 * Butter Knife view binding for PartyOrganMgrActivity. The one-argument constructor uses the
 * window's decor view as the lookup root and hands it to the two-argument one. That constructor
 * finds each toolbar, tab, icon and search view by id and assigns it to the activity's matching
 * field, so a missing view or a wrong type fails during binding rather than later. unbind clears
 * every field and the stored target, and calling it twice throws IllegalStateException.
 */
package com.cs.party.module.gongjian;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;

public class PartyOrganMgrActivity_ViewBinding implements Unbinder {
  private PartyOrganMgrActivity target;

  public PartyOrganMgrActivity_ViewBinding(PartyOrganMgrActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public PartyOrganMgrActivity_ViewBinding(PartyOrganMgrActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name along with the id, so the error raised for a failed
    // lookup names the field it was meant for.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMore'", ImageButton.class);
    target.mOrganization = Utils.findRequiredViewAsType(source, R.id.organ_btn, "field 'mOrganization'", TextView.class);
    target.mParter = Utils.findRequiredViewAsType(source, R.id.parter_btn, "field 'mParter'", TextView.class);
    target.mOrganIcon = Utils.findRequiredViewAsType(source, R.id.organ_icon, "field 'mOrganIcon'", ImageView.class);
    target.mParterIcon = Utils.findRequiredViewAsType(source, R.id.parter_icon, "field 'mParterIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mTitle'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PartyOrganMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mBackBtn = null;
    target.mSearchView = null;
    target.mMore = null;
    target.mOrganization = null;
    target.mParter = null;
    target.mOrganIcon = null;
    target.mParterIcon = null;
    target.mTitle = null;
    target.mSearchLayout = null;
  }
}
