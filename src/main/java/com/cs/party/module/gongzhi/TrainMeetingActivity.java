/*
 * Shows training meetings as three list pages behind a tab strip, on a pager that cannot be
 * swiped. Both directions are kept in step: choosing a tab moves the pager, and a page change
 * selects the matching tab. Each page is a TrainMeetingFragment created from its page index, and
 * that index becomes the page's list filter. The title bar's left button closes the screen through
 * AppManager.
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
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

public class TrainMeetingActivity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    public void initViews(Bundle savedInstanceState) {

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from the tab layout rather than from the tab argument; both
                // name the same tab, and that position is the pager index.
                int currentPage = mTabLayout.getSelectedTabPosition();
                mViewPager.setCurrentItem(currentPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Built from the activity's fragment manager, so the page fragments belong to this
        // activity.
        TrainMeetingPagerAdapter adapter = new TrainMeetingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Starts on the first page; page 0 is the fragment whose filter is 0.
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the tab layout has a tab for every page index up to 2; getTabAt returns
                // null for a missing tab, and this call would then throw.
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
        return R.layout.layout_train_meeting;
    }

    /**
     * Static, so the adapter holds no reference to the activity. The state adapter may destroy
     * off-screen fragments, and it calls getItem again to recreate them.
     */
    private static class TrainMeetingPagerAdapter extends FragmentStatePagerAdapter {

        TrainMeetingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TrainMeetingFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Three pages, with indexes 0, 1 and 2. The fragment turns index 2 into "no filter".
            return 3;
        }
    }
}
