/*
 * Shows three pages of ParterCampFragment in a pager under a tab strip, with each tab and its page
 * kept in step by a pair of listeners. mCurrentPage records the last tab selected, and onResume
 * uses it to refresh that page's fragment from the adapter's cache. The title bar's left button
 * closes the screen. Its right button opens WritePTCampActivity only for users whose isLeader
 * value is non-zero.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class PartyCampaignActivity extends RxBaseActivity {

    TitleBar mTitleBar;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;

    private ParterCampaignPagerAdapter mAdapter;
    private int mCurrentPage;

    /**
     * Refreshes the page the user last selected each time the activity returns to the foreground,
     * reading the adapter's array directly. The null check covers a page whose fragment getItem
     * has not created yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PartyCampaignActivity", "onResume");
        ParterCampFragment fragment = (ParterCampFragment) mAdapter.fragments[mCurrentPage];
        if (fragment != null) {
            fragment.refreshView();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Selecting a tab moves the pager. The pager's onPageSelected then selects the same tab
        // again, which arrives as onTabReselected and stops there, so the two listeners do not
        // loop.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = mTabLayout.getSelectedTabPosition();
                mCurrentPage = position;
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAdapter = new ParterCampaignPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Starts on the first page and sets mCurrentPage to match, since onTabSelected only fires
        // on a later change.
        mViewPager.setCurrentItem(0);
        mCurrentPage = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
                // Users whose isLeader value is 0 get a toast and the writing screen is not
                // opened.
                if (UserUtil.getInstance().getUserData().getIsLeader() == 0) {
                    ToastUtil.ShortToast(R.string.you_are_not_mgr);
                    return;
                }
                WritePTCampActivity.launch(AppManager.getAppManager().currentActivity(), null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_party_campaign;
    }

    /**
     * Creates each of the three pages on first request and keeps it in the array, so the activity
     * can reach the current page from onResume.
     */
    private static class ParterCampaignPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments;

        ParterCampaignPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[3];
        }

        @Override
        public Fragment getItem(int position) {
            // 缓存已创建的页面，onResume 时刷新当前页
            if (fragments[position] == null)
                fragments[position] = ParterCampFragment.newInstance(position);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
