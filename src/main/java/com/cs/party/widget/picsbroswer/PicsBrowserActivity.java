/*
 * A full-screen browser over the picture list held by UserUtil, showing one PicFragment per entry
 * and letting the user delete the current one. initViews opens at the intent's position, and both
 * the page listener and the delete dialog keep mCurrentPage in step. freshLeftTextView draws the
 * "n/total" counter from that index and closes the screen once the list is empty. The adapter
 * holds the same list object as mUris, so a removal changes getCount at once.
 */
package com.cs.party.widget.picsbroswer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.NoScrollViewPager;
import com.cs.party.widget.TitleBar;

import java.util.List;

public class PicsBrowserActivity extends RxBaseActivity {


    private PicBroswerPagerAdapter mAdapter;
    private List<Object> mUris;
    private int mCurrentPage;

    @Override
    public int getLayoutId() {
        return R.layout.layout_pics_browser;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        mUris = UserUtil.getInstance().getmUris();
        // Opens at page 0 when the extra is absent.
        mCurrentPage = getIntent().getExtras().getInt("extra_position",0);
        mAdapter = new PicBroswerPagerAdapter(getSupportFragmentManager(), mUris);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentPage);
        freshLeftTextView();

        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                freshLeftTextView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    private void freshLeftTextView() {
        // Shows the one-based page over the list size; for example, index 0 of 3 gives "1/3".
        mTitleBar.setLeftText((mCurrentPage + 1) + "/" + mUris.size());
        if (mUris.size() == 0) {
            AppManager.getAppManager().finishActivity();
        }

    }

    private void freshViewPager() {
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
                showDeleteDialog();
            }
        });
    }

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    public void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(("确定删除这张照片？"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // Removing from mUris also shrinks the adapter's count, since both hold
                        // the same list. notifyDataSetChanged then rebuilds every page, because
                        // getItemPosition answers POSITION_NONE.
                        mUris.remove(mCurrentPage);
                        mAdapter.notifyDataSetChanged();
                        // Steps back one page, clamped at 0. Deleting index 2 of 3 leaves 2 items
                        // and shows "2/2"; deleting index 0 stays at 0. When the last item goes,
                        // freshLeftTextView closes the screen.
                        mCurrentPage -= 1;
                        mCurrentPage = mCurrentPage < 0 ? 0 : mCurrentPage;
                        freshLeftTextView();

                        mViewPager.setCurrentItem(mCurrentPage);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                    }

                }).create();
        dialog.show();
        // The dialog's buttons only exist after show(), so their text size is set afterwards.
        Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTextSize(20);
        pbutton.setTextSize(20);
    }

    private static class PicBroswerPagerAdapter extends FragmentStatePagerAdapter {
        private List<Object> mUrls;

        PicBroswerPagerAdapter(FragmentManager fm, List<Object> urls) {
            super(fm);
            mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every old fragment as gone, so after a deletion each page is recreated and
            // reloads by its new index instead of showing a stale image.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return PicFragment.newInstance(position);
        }


    }
}
