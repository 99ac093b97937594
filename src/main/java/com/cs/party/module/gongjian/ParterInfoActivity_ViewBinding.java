/*
 * Connects ParterInfoActivity's view fields to the views in its layout and releases them again.
 * The one-argument constructor searches from the window's decor view; the two-argument one looks
 * up each id under the given view and casts it to the field's type. unbind sets every bound field
 * to null and can run only once.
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

public class ParterInfoActivity_ViewBinding implements Unbinder {
    private ParterInfoActivity target;

    public ParterInfoActivity_ViewBinding(ParterInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ParterInfoActivity_ViewBinding(ParterInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or its view has another type, and
        // the quoted field name appears in that message.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", LinearLayout.class);
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMore'", ImageButton.class);
        target.mOrganization = Utils.findRequiredViewAsType(source, R.id.organ_btn, "field 'mOrganization'", TextView.class);
        target.mParter = Utils.findRequiredViewAsType(source, R.id.parter_btn, "field 'mParter'", TextView.class);
        target.mOrganIcon = Utils.findRequiredViewAsType(source, R.id.organ_icon, "field 'mOrganIcon'", ImageView.class);
        target.mParterIcon = Utils.findRequiredViewAsType(source, R.id.parter_icon, "field 'mParterIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ParterInfoActivity target = this.target;
        // A second unbind fails here, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mSearchView = null;
        target.mSearchContent = null;
        target.mMore = null;
        target.mOrganization = null;
        target.mParter = null;
        target.mOrganIcon = null;
        target.mParterIcon = null;
        target.mTitle = null;
    }
}
