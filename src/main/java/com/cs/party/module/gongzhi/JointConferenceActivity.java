/*
 * Hosts three meeting pages in a pager under a tab strip and keeps the selected tab and the shown
 * page in step in both directions. initViews connects the tab listener, the pager adapter and the
 * page listener. initToolBar makes the left button finish the current activity through AppManager.
 * The three views come from the matching binding.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

/**
 * 共同联席会议
 */

public class JointConferenceActivity extends RxBaseActivity {

    TitleBar mTitleBar;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        //tab页签
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the tab layout's selected index rather than using the tab argument. The
                // pager then moves to the page with that index, 0 to 2.
                int position = mTabLayout.getSelectedTabPosition();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        JointConferencePagerAdapter adapter = new JointConferencePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the tab that matches a page changed by code or by swipe. getTabAt
                // returns null when there is no tab at that index, so the layout needs a tab for
                // each of the three pages.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_joint_conference;
    }

    /**
     * FragmentStatePagerAdapter creates a new MeetingFragment for index 0, 1 or 2 when it is
     * needed. It may destroy pages that are off screen and keep only their saved state.
     */
    private static class JointConferencePagerAdapter extends FragmentStatePagerAdapter {

        JointConferencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MeetingFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
