/*
 * Lists shared resources of one type in a five-column grid with pull-to-refresh and load-more
 * paging. The type comes from the launching intent. page holds the page to fetch: refresh resets
 * it to 1 and the endless scroll listener bumps it. loadData fetches that page, replaces or
 * appends to companyResources, which the wrapped adapter shows, and hides the load-more footer
 * once a page comes back shorter than the page size. On failure or no login the counter steps back
 * so the same page is asked for again.
 */
package com.cs.party.module.gongxiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.ResShareAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongxiang.ResourceInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ResShareActivity extends RxBaseActivity {


    TitleBar mTitleBar;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Footer row shown while a further page loads; removed once the last page arrives and added
     * back on refresh.
     */
    private View loadMoreView;
    GridLayoutManager mGridLayoutManager;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Handed to ResShareAdapter at creation; changes here show only after notifyDataSetChanged.
     */
    private List<ResourceInfo.CompanyResource> companyResources = new ArrayList<>();

    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;
    private String kw = "";

    private int mType;
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_res_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The list must be set up first, because the refresh listener uses the scroll listener and
        // footer made there. The first load is posted, so mType below is already read when it
        // runs.
        initRecyclerView();
        initRefreshLayout();

		Intent intent = getIntent();
	    if (intent != null){
		    mType = intent.getIntExtra("article_type", 0);
	    }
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
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.post(() -> {
            page=1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        // Pull-to-refresh restarts at page 1, resets the scroll listener's paging state and puts
        // back the footer that a last page may have removed.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page=1;
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    public void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setHasFixedSize(true);
        final ResShareAdapter adapter = new ResShareAdapter(this , companyResources);
        mRecyclerView.setAdapter(adapter);

        mGridLayoutManager = new GridLayoutManager(this , 5);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose view type in the inner adapter is nonzero take one of five spans, so
                // five sit in a row; type 0 fills the whole row.
                return (adapter.getItemViewType(position) != 0) ? 1 : mGridLayoutManager.getSpanCount();
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The wrapper holds the footer and replaces the plain adapter on the list; it is the one
        // notified after loads.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        createLoadMoreView();

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page is advanced before loading; loadData steps it back if the request
                // fails.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            // Undoes the increment from onLoadMore so the next scroll retries this page; page 1 is
            // never lowered.
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        // Results are applied to the list in doOnNext, before finishTask runs in subscribe.
        RetrofitHelper.getGongXiangAPI()
	            .listResource(mType, userData.getId() , null, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext(resourceInfo -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Fewer than PAGE_SIZE items marks the last page, so the footer is hidden and
                    // removed.
                    if (resourceInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        companyResources.clear();
                    }
                    companyResources.addAll(resourceInfo.getData());
                })
                .subscribe(resourceInfo -> {
                    finishTask();
                }, e -> {
                    ToastUtil.ShortToast(e.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                });
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params without attaching it, then
        // hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
