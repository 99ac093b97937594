/*
 * Shows four course pages in a pager with matching tabs and a search box, opening on the page
 * passed as show_position. Tab selection and page changes each drive the other, so the tab row and
 * the pager stay in step. Search text goes to the fragment of the page being shown, which the
 * adapter tracks in mCurrentFragment. launch starts the screen on a chosen page, and skipToWeb
 * opens a web page from whichever activity AppManager reports as current.
 */
package com.cs.party.module.gongjian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;

/**
 * 公建课程列表页面
 */

public class ParterLessonActivity extends RxBaseActivity {
    ImageButton mBackBtn;
    SearchView mSearchView;
    ImageButton mMyLessonBtn;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;
    ParterLessonPagerAdapter mAdapter;

    private int mCurrentPosition = 0;
    private int mSkipToPosition = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the first page when the extra is absent.
            mSkipToPosition = intent.getIntExtra("show_position", 0);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentPosition = mTabLayout.getSelectedTabPosition();
                mViewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mMyLessonBtn.setOnClickListener(view -> startActivity(MyStudyActivity.class));
        mAdapter = new ParterLessonPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);//设置页码，这里默认为第一页
        mCurrentPosition = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mCurrentPosition = 0;
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = 0;
                // Selecting a tab that is already selected calls onTabReselected, which does
                // nothing, so the pager and tab listeners do not keep triggering each other.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Search goes to the fragment of the shown page.
                if (mAdapter.mCurrentFragment != null)
                    ((ParterLessonFragment) mAdapter.mCurrentFragment).searchWithWord(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAdapter.mCurrentFragment != null) {
                    if (newText.equals("")) {
                        ((ParterLessonFragment) mAdapter.mCurrentFragment).searchWithWord(newText);
                    }
                }
                return false;
            }
        });
        // Runs after the adapter is set so the pager has pages to move to.
        rollToIdx(mSkipToPosition);
    }

    private void rollToIdx(int idx) {
        // idx must be a valid page index from 0 to 3 with a tab at that position, since getTabAt
        // returns null outside the tab range.
        mViewPager.setCurrentItem(idx);
        mTabLayout.getTabAt(idx).select();
    }

    @Override
    public void initToolBar() {
        mBackBtn.setOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }


    private static class ParterLessonPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The fragment of the shown page. It is null until the pager creates its first page.
         */
        public Fragment mCurrentFragment;

        ParterLessonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the state adapter has no saved fragment for this position; each call
         * builds a new one.
         */
        @Override
        public Fragment getItem(int position) {
            mCurrentFragment = ParterLessonFragment.newInstance(position);
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // getItem also makes the neighbouring pages, so the shown one is kept here.
            mCurrentFragment = (Fragment) object;
        }

        @Override
        public int getCount() {
            // Page count; the tab row needs a tab for each page so that onPageSelected and
            // rollToIdx find one.
            return 4;
        }
    }

    public static void skipToWeb(String url, String title) {
        WebActivity.launch(AppManager.getAppManager().currentActivity(), url, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_parter_lesson;
    }

    /**
     * idx becomes the show_position extra that initViews reads.
     */
    public static void launch(Activity sender, int idx) {
        Intent intent = new Intent(sender, ParterLessonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_position", idx);
        sender.startActivity(intent);
    }
}
