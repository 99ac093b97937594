/*
 * Shows a paged list with pull-to-refresh and load-more on scroll, built only when the fragment is
 * both created and visible. page is shared state: the initial post and pull-to-refresh reset it to
 * 1, onLoadMore increments it, and finishTask uses it to pick which rows to update.
 * initRecyclerView must run before initRefreshLayout, because the refresh listener resets
 * mEndlessRecyclerOnScrollListener, which initRecyclerView creates.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.ResourceServiceAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

public class ResourceServiceFragment extends RxLazyFragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private int page = 1;
    private View loadMoreView;

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the views as ready, then tries lazyLoad, which also waits for the fragment to be
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so it runs after the current setup finishes. It starts the first load with page 1
        // and the spinner showing.
        mSwipeRefreshLayout.post(() -> {
            page = 1;//页数置为1
            mSwipeRefreshLayout.setRefreshing(true);//加载动画
            loadData();//加载数据
        });
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // Resets the load-more listener's own paging along with page, so scrolling starts
            // again from the first page.
            mEndlessRecyclerOnScrollListener.refresh();
            loadData();//加载数据
        });
    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when the views exist and the fragment is visible. Clearing isPrepared
        // afterwards makes the setup run once.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        isPrepared = false;
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Pages hold 9 items. Page 3 gives curPos 18, which updates items 18 to 26. Page 1 gives
        // 0, which falls back to a full refresh.
        int curPos = (page * ConstantUtil.PAGE_SIZE) - ConstantUtil.PAGE_SIZE;
        if (curPos > 0)
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(curPos, ConstantUtil.PAGE_SIZE);
        else
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Wrapped in the header adapter so the load-more footer can sit below the list items.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(new ResourceServiceAdapter(mRecyclerView));
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Moves to the next page and shows the footer while it loads.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_resource_service;
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching, so it gets RecyclerView layout
        // params. It stays hidden until the first load-more.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
