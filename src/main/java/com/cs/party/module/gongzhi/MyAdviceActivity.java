/*
 * Hosts a two-page advice screen: page 0 lists all advice and page 1 is the form for making or
 * editing one. Tab selection and pager position are kept in step both ways, and the search box
 * only acts on page 0. When launched with earlier advice content, or when skipToMakeAdvice is
 * called, the form is prefilled with that data and page 1 is shown. The fragments list order is
 * fixed: index 0 is the AllAdviceFragment and index 1 is the MakeAdviceFragment that
 * skipToMakeAdvice casts.
 */
package com.cs.party.module.gongzhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.widget.ImageButton;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.gongjian.MyStudyActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功制-提意见
 */

public class MyAdviceActivity extends RxBaseActivity {

    @BindView(R.id.back_btn)
    ImageButton mBackBtn;
    @BindView(R.id.search)
    SearchView mSearchView;
    @BindView(R.id.my_lesson)
    ImageButton mMyLessonBtn;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Pager pages in order; skipToMakeAdvice relies on index 1 being the MakeAdviceFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Data of an earlier advice, passed on to the form to prefill it; a null mOldContent means
     * there is nothing to edit.
     */
    private String mOldContent;
    private String mOldPics;
    private String mOldTitle;
    private int mOldType = 0;
    private Integer mOldId = 0;

    private AllAdviceFragment mAllAdviceFragment;

    /**
     * The extra keys must match those read in initViews; article type and id come back as 0 when
     * missing.
     */
    public static void launch(Activity activity, String newsTitle, int article_type,
                              String advice_content, String old_pictures, Integer old_id) {
        Intent intent = new Intent(activity, MyAdviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("advice_content", advice_content);
        intent.putExtra("news_title", newsTitle);
        intent.putExtra("article_type", article_type);
        intent.putExtra("old_pictures", old_pictures);
        intent.putExtra("old_id", old_id);
        activity.startActivity(intent);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mOldType = intent.getIntExtra("article_type", 0);
            mOldTitle = intent.getStringExtra("news_title");
            mOldContent = intent.getStringExtra("advice_content");
            mOldPics = intent.getStringExtra("old_pictures");
            mOldId = intent.getIntExtra("old_id", 0);
        }

        // A tab tap moves the pager to the same index.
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

        mMyLessonBtn.setOnClickListener(view -> {
            startActivity(MyStudyActivity.class);
        });

        mAllAdviceFragment = new AllAdviceFragment();
        mAllAdviceFragment.mHiddenEditBtn = false;
        fragments.add(mAllAdviceFragment);
        MakeAdviceFragment makeAdviceFragment = new MakeAdviceFragment();
        // Prefills the make-advice page (edit mode) only when an advice was passed at launch.
        if (mOldContent != null)
            makeAdviceFragment.defaultOld(mOldType, mOldTitle,
                    mOldContent, mOldPics, mOldId);
        fragments.add(makeAdviceFragment);
        // The AdviceActivity pager adapter is reused, with pages in the order of the fragments
        // list.
        AdviceActivity.AdvicePagerAdapter adapter = new AdviceActivity.AdvicePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Expects a tab at every page index, so pager swipes and tabs stay in step.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Removes the default backgrounds of the search view's query plate and submit area.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.e("<><><><>", s);
                // Search only applies to the advice list page; on the form page a submitted query
                // does nothing.
                if (mViewPager.getCurrentItem() == 0) {
                    mAllAdviceFragment.searchWithWord(s);
                }
                // Returning false leaves the search view's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.e("<><><><>", s);
                if (mViewPager.getCurrentItem() == 0) {
                    // Typing does not search; only clearing the box sends the empty query to the
                    // list.
                    if (s.equals("")) {
                        mAllAdviceFragment.searchWithWord(s);
                    }
                }
                return false;
            }
        });
        // Opens on the form when earlier advice was passed, and otherwise on the list.
        if (mOldContent != null) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Lets another part of the screen open the form for an existing advice: the passed values
     * replace the stored ones, are given to the form at index 1, and the pager switches to it.
     */
    public void skipToMakeAdvice(int article_type, String newsTitle,
                                 String advice_content, String old_pictures, Integer old_id) {
        mOldType = article_type;
        mOldTitle = newsTitle;
        mOldContent = advice_content;
        mOldPics = old_pictures;
        mOldId = old_id;
        ((MakeAdviceFragment) fragments.get(1)).defaultOld(mOldType, mOldTitle,
                mOldContent, mOldPics, mOldId);
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void initToolBar() {
        mBackBtn.setOnClickListener(view -> {
            AppManager.getAppManager().finishActivity();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_advice;
    }
}
