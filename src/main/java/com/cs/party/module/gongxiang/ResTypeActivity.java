/*
 * Shows a two-column grid of the latest shared resources, loaded page by page from the GongXiang
 * API. The recycler view and refresh layout are set up first, then a posted first load fetches
 * page 1. Pull-to-refresh goes back to page 1, and scrolling near the end asks for the next page.
 * Each load reads the shared page counter, replaces or extends the list the grid adapter was built
 * on, and repaints through the wrapping header/footer adapter. ResTypeActivity_ViewBinding fills
 * the view fields before these callbacks use them.
 */
package com.cs.party.module.gongxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.ResTypeAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongxiang.LatestResourceInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ResTypeActivity extends RxBaseActivity {
    TitleBar mTitleBar;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    GridLayoutManager mGridLayoutManager;
    ResTypeAdapter mResTypeAdapter;

    private View loadMoreView;
    /**
     * Page to request next. A refresh sets it to 1, load-more raises it, and it is stepped back
     * when that load is refused or fails.
     */
    private int page;
    /**
     * This same list instance is handed to ResTypeAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<LatestResourceInfo.LatestResource> latestResources = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.layout_res_type;
    }

    @Override
    public void initViews(Bundle state) {
        // The recycler view must be set up first, because it creates the wrapping adapter and the
        // footer that the refresh callbacks use.
        initRecyclerView();
        initRefreshLayout();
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
        // Posted so that the spinner and the first load start after the layout has been attached.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            page = 1;
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // Puts back the footer that a short last page removed, so load-more can show it again.
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Notifies the wrapping adapter, whose positions include the footer, rather than the inner
        // one.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }

    // 初始化加载布局
    private void createLoadMoreView() {
        // Inflated against the recycler view for its layout params but not attached. The adapter
        // adds it as the footer, and it stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(ResTypeActivity.this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        mResTypeAdapter = new ResTypeAdapter(this,latestResources);
        mGridLayoutManager = new GridLayoutManager(this, 2);
        // Positions whose inner view type is 1 take one of the two columns, except position 7.
        // Every other position spans both. For example, position 3 with type 1 gives 1 (half a
        // row), while position 7 gives 2.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (mResTypeAdapter.getItemViewType(position) == 1)
                        && position != 7 ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mResTypeAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Raised before the request so loadData asks for the next page. The footer is
                // shown while that request is in flight.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void loadData() {
        // With no logged-in user nothing is requested. The page raised by load-more is handed
        // back, so the same page is asked for next time.
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        RetrofitHelper.getGongXiangAPI()
                .listLatestResource(null, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LatestResourceInfo>bindToLifecycle())
                .doOnNext(new Consumer<LatestResourceInfo>() {
                    @Override
                    public void accept(LatestResourceInfo info) throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A page of fewer than 9 items is taken as the last one. The footer is
                        // hidden and removed, so no further load-more shows it until a refresh
                        // adds it back.
                        if (info.getData().size() < ConstantUtil.PAGE_SIZE) {
                            loadMoreView.setVisibility(View.GONE);
                            mHeaderViewRecyclerAdapter.removeFootView();
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            latestResources.clear();
                        }
                        latestResources.addAll(info.getData());
                    }
                })
                .subscribe(
                        new Consumer<LatestResourceInfo>() {
                            @Override
                            public void accept(LatestResourceInfo info) throws Exception {
                                finishTask();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The page is stepped back only above 1, so a failed first load
                                // stays on page 1.
                                ToastUtil.ShortToast(throwable.getMessage());
                                mSwipeRefreshLayout.setRefreshing(false);
                                if (page > 1) page--;
                                loadMoreView.setVisibility(View.GONE);
                            }
                        });
    }

    public static void skip2ResShareActivity(int type) {
        // Negative types are clamped to 0 before being passed on as the article_type extra.
        if (type < 0) type = 0;
        // Starts from whichever activity AppManager reports as current, so a static call with no
        // context can still launch it.
        Activity context = AppManager.getAppManager().currentActivity();
        Intent i = new Intent(context, ResShareActivity.class);
        i.putExtra("article_type", type);
        context.startActivity(i);
    }
}
