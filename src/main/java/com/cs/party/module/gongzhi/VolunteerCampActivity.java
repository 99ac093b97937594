/*
 * Shows volunteer activities as three pages of VolunteerFragment, one per type index 0 to 2, in a
 * pager under a tab strip. The tab strip and the pager are kept in step both ways: picking a tab
 * moves the pager, and a selected page selects its tab. The view fields are filled by
 * VolunteerCampActivity_ViewBinding. The title bar's left button closes the screen through
 * AppManager.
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
 * Des ：志愿者活动 Class
 */
public class VolunteerCampActivity extends RxBaseActivity {


  /**
   * These three fields are set by VolunteerCampActivity_ViewBinding from title_bar, view_pager and
   * tab_layout.
   */
  TitleBar mTitleBar;
  NoScrollViewPager mViewPager;
  TabLayout mTabLayout;

  @Override
  public void initViews(Bundle savedInstanceState) {

    // Reads the position from mTabLayout rather than from the tab argument; both name the tab just
    // selected.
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

    // The support fragment manager owns the page fragments that the adapter creates.
    VolunteerCampPagerAdapter adapter = new VolunteerCampPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(adapter);
    mViewPager.setCurrentItem(0);
    // Only onPageSelected acts; it syncs the tab when the pager changes page by some path other
    // than a tab tap.
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The layout must hold at least as many tabs as getCount returns (3), or getTabAt gives
        // null here.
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
        // The left title-bar button finishes the current activity through AppManager, and the
        // right button does nothing.
        AppManager.getAppManager().finishActivity();
      }

      @Override
      public void rightClick() {

      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_volunterr_camp;
  }

  /**
   * The state adapter keeps only nearby page fragments alive and saves the state of the rest.
   */
  private static class VolunteerCampPagerAdapter extends FragmentStatePagerAdapter {

    VolunteerCampPagerAdapter(FragmentManager fm) {
      super(fm);
    }


    @Override
    public Fragment getItem(int position) {
      // The page index becomes the fragment's type, so page 0 lists type 0, page 1 type 1, page 2
      // type 2.
      return VolunteerFragment.newInstance(position);
    }


    @Override
    public int getCount() {
      // The count is fixed at three pages, matching the tabs the layout must supply.
      return 3;
    }
  }
}
