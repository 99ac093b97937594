/*
 * Binds a JointConferenceActivity's title bar, pager and tab layout and clears them on unbind,
 * which may be called only once.
 */
package com.cs.party.module.gongzhi;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class JointConferenceActivity_ViewBinding implements Unbinder {
    private JointConferenceActivity target;

    /**
     * Looks the views up from the window's decor view, so the activity's content must be set
     * before this constructor runs.
     */
    public JointConferenceActivity_ViewBinding(JointConferenceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JointConferenceActivity_ViewBinding(JointConferenceActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type; the view_pager
        // view must be a NoScrollViewPager.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Simple null check, to make sure we don't unbind twice.
        JointConferenceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
