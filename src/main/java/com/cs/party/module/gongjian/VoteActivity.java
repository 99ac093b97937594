/*
 * Hosts two VoteFragment pages behind a tab bar, with a title bar whose left button closes the
 * screen through AppManager. initViews links the tabs and the pager both ways: picking a tab moves
 * the pager to the same index, and a page change selects the tab at that index, so tab order must
 * match page order.
 */
package com.cs.party.module.gongjian;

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

public class VoteActivity extends RxBaseActivity {

    TitleBar mTitleBar;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = mTabLayout.getSelectedTabPosition();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        VotePagerAdapter adapter = new VotePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt yields null for an index with no tab, so the layout needs a tab for
                // each of the two pages.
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
        return R.layout.layout_vote;
    }

    /**
     * Builds each page on demand; FragmentStatePagerAdapter may destroy off-screen pages and keep
     * only their saved state.
     */
    private static class VotePagerAdapter extends FragmentStatePagerAdapter {
        VotePagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index becomes the isJoin argument, so page 0 sends isJoin 0 and page 1
            // sends isJoin 1.
            return VoteFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two indices newInstance is given.
            return 2;
        }

    }
}
