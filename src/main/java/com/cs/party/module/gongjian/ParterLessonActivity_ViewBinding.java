/*
 * Fills ParterLessonActivity's view fields from its layout and clears them on unbind. Each lookup
 * throws if the id is missing or belongs to a view of another type, and the quoted field name goes
 * into that error. unbind works once; a second call throws, because target is already null.
 */
package com.cs.party.module.gongjian;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;

public class ParterLessonActivity_ViewBinding implements Unbinder {
    private ParterLessonActivity target;

    public ParterLessonActivity_ViewBinding(ParterLessonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ParterLessonActivity_ViewBinding(ParterLessonActivity target, View source) {
        this.target = target;

        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", ImageButton.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchView'", SearchView.class);
        target.mMyLessonBtn = Utils.findRequiredViewAsType(source, R.id.my_lesson, "field 'mMyLessonBtn'", ImageButton.class);
        // The view under view_pager must be a NoScrollViewPager, or the type check fails.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ParterLessonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mSearchView = null;
        target.mMyLessonBtn = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
