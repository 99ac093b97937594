/*
 * Pages a FragmentStatePagerAdapter over its own list of fragments. It can swap the whole list and
 * make the pager rebuild every page.
 */
package com.cs.party.widget.newspager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the home news pages, one HomeNewsFragment per page.
 */
public class HomeNewsAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public HomeNewsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Copies into its own list, so later changes to the caller's list don't alter the pages
        // until freshFragmentList is called.
        mFragments.addAll(fragments);
    }

    /**
     * 换成新的一组页面，旧页面全部重建
     */
    public void freshFragmentList(List<Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone. After a swap, notifyDataSetChanged
        // therefore removes the old fragments and asks getItem for new ones.
        return POSITION_NONE;
    }
}
