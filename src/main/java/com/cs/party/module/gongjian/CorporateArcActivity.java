/*
 * Shows a four-page screen in which a TabLayout and a NoScrollViewPager are kept in step by two
 * listeners: one moves the pager when a tab is chosen, and the other selects the tab when the
 * pager's page changes. Page 0 is a single OrganArchiveFragment held by the activity. Pages 1 to 3
 * are CorporateArcFragment instances built for their position. The title bar's left button closes
 * the screen through AppManager.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

//企业档案
public class CorporateArcActivity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    OrganArchiveFragment mFragment;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Tab selection drives the pager, and the page listener added below drives the tab back.
        // Selecting a tab that is already selected only reaches onTabReselected, so the two
        // listeners do not call each other in a loop.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 把ui和数据关联起来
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

        // Kept in a field and handed to the adapter, which returns this same instance whenever
        // page 0 is requested.
        mFragment = new OrganArchiveFragment();
        CorporateArchivePagerAdapter mAdapter = new CorporateArchivePagerAdapter(getSupportFragmentManager(), mFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps the tab strip in step when the page changes from the pager side, for example
        // through setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                // Only the left button acts; the right button's callback is empty.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_corporate_archive;
    }

    /**
     * Serves a fixed count of four pages. FragmentStatePagerAdapter may call getItem again for a
     * position whose fragment it has dropped. Pages 1 to 3 then get a fresh fragment on each call,
     * while page 0 always gets the one shared instance.
     */
    private static class CorporateArchivePagerAdapter extends FragmentStatePagerAdapter {

        private Fragment mFragment;

        private static final int NUMBER = 4;

        CorporateArchivePagerAdapter(FragmentManager fm, Fragment fragment) {
            super(fm);
            mFragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0){
                return mFragment;
            }
            // The position reaching this line is 1, 2 or 3, since getCount keeps it below 4 and 0
            // is handled above.
            return CorporateArcFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUMBER;
        }
    }
}
