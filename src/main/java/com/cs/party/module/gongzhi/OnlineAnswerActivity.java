/*
 * Shows three online-answer pages in a pager that is kept in step with a tab layout. Each page is
 * an OnlineAnswerFragment built for its position, and the state pager adapter can destroy and
 * recreate those fragments as pages change. openExamPage is static and opens a web page on top of
 * whichever activity AppManager reports as current, so callers don't need an activity reference.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

/**
 * 功制-在线答题
 */

public class OnlineAnswerActivity extends RxBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;


    /**
     * Note the argument order: WebActivity.launch takes the url before the title.
     */
    public static void openExamPage(String title, String url) {
        WebActivity.launch(AppManager.getAppManager().currentActivity(), url, title);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // A tab tap moves the pager to the tab's index.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // The pager is given the activity's support fragment manager, which holds the pages'
        // fragments.
        OnlineAnswerPagerAdapter adapter = new OnlineAnswerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Expects a tab at each of the three page indexes, so swiping selects the matching
                // tab.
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

    /**
     * Static, so it keeps no reference to the activity; pages are built by position only.
     */
    private static class OnlineAnswerPagerAdapter extends FragmentStatePagerAdapter {
        OnlineAnswerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made for the position each time the adapter asks for one.
            return OnlineAnswerFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count is fixed at 3, so positions 0 to 2 are passed to newInstance.
            return 3;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_answer;
    }

}
