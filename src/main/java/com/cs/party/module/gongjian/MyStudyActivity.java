/*
 * Shows a vertical list of study items under a title bar. initViews sets up the title bar, whose
 * left button finishes the activity through AppManager, then attaches MyStudyAdapter with a linear
 * layout manager. Items come only from the adapter; this activity loads and passes no data.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.MyStudyAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.widget.TitleBar;

public class MyStudyActivity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private MyStudyAdapter mMyStudyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_study;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolBar();
        initRecyclerView();
    }

    @Override
    public void initToolBar() {
        this.mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                AppManager.getAppManager().finishActivity();
            }

            // The right button has no action on this screen.
            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void initRecyclerView() {
        // mContext comes from the base activity and is used for both the adapter and the layout
        // manager.
        mMyStudyAdapter = new MyStudyAdapter(mContext);
        this.mRecyclerView.setAdapter(mMyStudyAdapter);
        // The list is vertical and not reversed, so the first item is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
    }
}
