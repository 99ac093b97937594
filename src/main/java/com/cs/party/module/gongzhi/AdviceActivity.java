/*
 * Hosts the advice pages: four AllAdviceFragment instances, differing only in mType (0 to 3), sit
 * in a pager kept in step with a tab bar. The search box filters only the first page. The three
 * summary counts are refreshed from AdviceInfo objects arriving on the RxBus, which
 * AllAdviceFragment posts after each successful load. The fragments are built and configured
 * before the pager adapter receives the list, because the adapter hands out those same instances.
 */
package com.cs.party.module.gongzhi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongzhi.AdviceInfo;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AdviceActivity extends RxBaseActivity {
    ImageButton mBackBtn;
    SearchView mSearchView;
    ImageButton mMoreBtn;
    NoScrollViewPager mViewPager;
    TabLayout mTabLayout;

    TextView mMyadvice;

    TextView mTotal;
    TextView mTop;
    TextView mToday;


    /**
     * Kept separately so that search can reach the first page's fragment directly.
     */
    private AllAdviceFragment mAllAdviceFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_advice;
    }

    @Override
    public void initViews(Bundle state) {
        // Subscribed before the pager is set up, ahead of any fragment load.
        initRxBus();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the selected position rather than the tab object. The pager listener below
                // selects tabs the other way, so swipes and taps stay in step.
                int i = mTabLayout.getSelectedTabPosition();
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAllAdviceFragment = new AllAdviceFragment();
        fragments.add(mAllAdviceFragment);

        // mType is set before the pager ever attaches the fragment, so its first load already uses
        // it.
        AllAdviceFragment myAdviceFragment = new AllAdviceFragment();
        myAdviceFragment.mType = 1;
        fragments.add(myAdviceFragment);

        AllAdviceFragment myReplyFragment = new AllAdviceFragment();
        myReplyFragment.mType = 2;
        fragments.add(myReplyFragment);

        AllAdviceFragment myCollectFragment = new AllAdviceFragment();
        myCollectFragment.mType = 3;
        fragments.add(myCollectFragment);

        final AdvicePagerAdapter adapter = new AdvicePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Starts on page 0, the only page the search box acts on.
        mViewPager.setCurrentItem(0);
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
        mMyadvice.setOnClickListener(view -> startActivity(MyAdviceActivity.class));

        // Clears the backgrounds of the query and submit areas inside the SearchView, found by
        // their ids.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e("<><><><>", query);
                // Only page 0 is searched; a query submitted on any other page is ignored.
                if (mViewPager.getCurrentItem() == 0) {
                    mAllAdviceFragment.searchWithWord(query);
                }
                // Returning false leaves the SearchView's own handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("<><><><>", newText);
                if (mViewPager.getCurrentItem() == 0) {
                    // Typing does not search. Only clearing the box to empty reloads page 0 with
                    // an empty keyword, which brings back the unfiltered list.
                    if (newText.equals("")) {
                        mAllAdviceFragment.searchWithWord(newText);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initToolBar() {
        mBackBtn.setOnClickListener(view -> {
            AppManager.getAppManager().finishActivity();
        });

    }

    /**
     * Returns instances from the given list instead of creating new ones, so the activity keeps
     * the references it holds to them. MyAdviceActivity uses it too.
     */
    static class AdvicePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;

        /**
         * The list is kept by reference, so it must hold every fragment before the pager asks for
         * a count.
         */
        AdvicePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // After a recreation the pager hands back the fragment it restored, which lacks the
            // settings given to the list's one; the list's one takes its place and saved state.
            if (fragment != mFragments.get(position)) {
                destroyItem(container, position, fragment);
                fragment = super.instantiateItem(container, position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void freshTopicCount(AdviceInfo info) {
        // Each count is an int shown as its decimal text; for example, a total of 42 is set as
        // "42".
        mTotal.setText(Integer.toString(info.getCount_total()));
        mTop.setText(Integer.toString(info.getCount_top()));
        mToday.setText(Integer.toString(info.getCount_today()));
    }

    private void initRxBus() {
        // Each of the four fragments posts its AdviceInfo, so the counts show whichever load
        // finished last. The stream is bound to the lifecycle and switched to the main thread
        // before the views are set.
        RxBus.getInstance().toObserverable(AdviceInfo.class)
                .compose(this.<AdviceInfo>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        info -> freshTopicCount(info)
                );
    }

    public void deleteAdvice() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示").setMessage("是否确定删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // getButton is called after show(), when the buttons exist, and both buttons are then set
        // to 20sp text.
        dialog.show();
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        negButton.setTextSize(20);
        posButton.setTextSize(20);
    }

}
