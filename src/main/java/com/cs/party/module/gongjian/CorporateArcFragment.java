/*
 * Lists one archive category in a pull-to-refresh RecyclerView with a load-more footer. Setup is
 * lazy: finishCreateView marks the view as prepared, and lazyLoad builds the list and refresh
 * layout only once the fragment is also visible. lazyLoad then clears the prepared flag, so setup
 * happens once per created view. The refresh layout, the scroll listener and finishTask share the
 * page counter, which a refresh resets to 1 and scrolling to the end increments.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.CorporateArchiveAdapter;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongjian.CporArchiveInfo;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 国企档案各分类fragment
 */

public class CorporateArcFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View loadMoreView;

    /**
     * 1-based page number; finishTask derives the range of rows to update from it.
     */
    private int page = 1;

    private List<CporArchiveInfo.CporArchive> cporArchives = new ArrayList<>();

    /**
     * Stores the pager position under "extra_key" in the arguments Bundle, which the fragment
     * keeps across recreation.
     */
    public static CorporateArcFragment newInstance(int position) {
        CorporateArcFragment fragment = new CorporateArcFragment();
        Bundle bundles = new Bundle();
        bundles.putInt("extra_key", position);
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class. If the fragment is not yet visible, setup is
        // skipped and needs another lazyLoad call.
        if (!isPrepared || !isVisible) {
            return;
        }

        initRecyclerView();
        initRefreshLayout();
        // Clearing the flag stops a second setup, which would add another scroll listener to the
        // same RecyclerView.
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's message queue, so the spinner and first load start after the
        // current setup pass finishes.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from page 1.
                page = 1;
                mEndlessRecyclerOnScrollListener.refresh(); //刷新时重置加载事件
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Index of the first row of the newest page, minus one. If PAGE_SIZE were 10: page 1 gives
        // -1, so the whole list is refreshed; page 3 gives 19, so rows 19 to 28 are notified. A
        // start of 0 also falls through to the full refresh.
        int start = (page * ConstantUtil.PAGE_SIZE) - ConstantUtil.PAGE_SIZE - 1;
        if (start > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(start, ConstantUtil.PAGE_SIZE);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The adapter is given the fragment's cporArchives list; the header/footer wrapper is what
        // the RecyclerView actually shows.
        CorporateArchiveAdapter mAdapter = new CorporateArchiveAdapter(mRecyclerView, cporArchives);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        // Must follow the wrapper's creation, because the footer is added to
        // mHeaderViewRecyclerAdapter.
        createLoadMoreView();

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advances the page before loading, and shows the footer while that page is
                // fetched.
                page += 1;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
            }
        });
    }

    private void createLoadMoreView() {
        // Inflating against the RecyclerView without attaching gives the footer the list's layout
        // params. The wrapper then adds it as a footer, and it stays hidden until a load-more
        // starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_corp_base_info;
    }
}
