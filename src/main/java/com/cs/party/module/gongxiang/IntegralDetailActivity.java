/*
 * Shows a paged list of point log records for the logged-in user, with pull-to-refresh and
 * load-more on scroll. The refresh listener, the endless scroll listener and loadData share three
 * pieces of state: the page counter, the pointLogBeans list given to IntegralDetailAdapter, and
 * the load-more footer. loadData fetches one page using the current page number and the showParty
 * filter from the launching Intent, then replaces or appends rows. finishTask then tells the
 * wrapping HeaderViewRecyclerAdapter which rows changed. A failed or refused load rolls the page
 * counter back, so the next scroll asks for the same page again.
 */
package com.cs.party.module.gongxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.IntegralDetailAdapter;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongxiang.PointLogInfo;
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

/**
 * 积分明细
 */
public class IntegralDetailActivity extends RxBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * A 1-based number for the page being requested. It is raised before a load-more request and
     * lowered again when that request fails or no user is logged in.
     */
    private int page = 1;
    /**
     * Handed to the adapter at construction and only changed in place through clear and addAll,
     * never reassigned; the wrapper adapter is notified after each change.
     */
    private List<PointLogInfo.PointLogBean> pointLogBeans = new ArrayList<>();
    private View loadMoreView;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * The filter sent with every listPointLog request; it stays 0 when the Intent carries no
     * "showParty" extra.
     */
    private int mShowParty = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecyclerView();
        initRefreshLayout();

        // The extra is read after initRefreshLayout. This works because the first load was posted
        // to the view and runs later, after mShowParty is set.
        Intent intent = getIntent();
        if (intent != null) {
            mShowParty = intent.getIntExtra("showParty", 0);
        }
    }

    @Override
    public void initRefreshLayout() {
        // SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting delays the first load until the view's queue runs it, so the spinner can be
        // shown; page starts again at 1.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        // Pull-to-refresh restarts paging. It sets page back to 1, resets the scroll listener's
        // counters, and re-adds the footer, which a short earlier page may have removed.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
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
    public void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // With no user, the spinner stops and a pending load-more is undone. page steps back by
        // one and the footer is hidden.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        // The request runs on an io thread and results arrive on the main thread, where doOnNext
        // changes views and the list.
        RetrofitHelper.getGongXiangAPI().listPointLog(userData.getId(), page, mShowParty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnNext(pointLogInfo -> {

                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page shorter than PAGE_SIZE is treated as the last one, so the footer is
                    // hidden and removed from the wrapper.
                    if (pointLogInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the whole list; any later page adds to the end.
                    if (page == 1) {
                        pointLogBeans.clear();
                    }
                    pointLogBeans.addAll(pointLogInfo.getData());

                }).subscribe(pointLogInfo -> finishTask(),
                throwable -> {
                    // On failure the page counter is rolled back. For example, a failed load of
                    // page 3 leaves page at 2, so the next load-more asks for page 3 again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Start of the new rows. Page 1 gives 0, so the whole list is redrawn. Page 2 gives 9
        // and reports the rows added from index 9 as inserted. Page 3 gives 18.
        int count = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (count > 0) {

            // The item count is the list size minus count, which is the number of rows the latest
            // page added after the earlier ones.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(count, pointLogBeans.size() - count);

        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Wrapping the adapter in HeaderViewRecyclerAdapter lets a footer row follow the data
        // rows. Change notifications go to this wrapper, not to the inner adapter.
        IntegralDetailAdapter adapter = new IntegralDetailAdapter(mRecyclerView, pointLogBeans);

        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        //create loadMoreView and add it to the bottom
        createLoadMoreView();

        //implement startLoadMore
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The activity's own page counter drives the request. The footer is made visible
                // after loadData starts, and a failure or empty user hides it again.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
            }
        });

    }


    private void createLoadMoreView() {
        // The footer is inflated with the RecyclerView as parent for its layout params but not
        // attached. It is added to the wrapper and starts hidden until a load-more begins.
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The given showParty becomes mShowParty, which is sent with every page request of the new
     * screen.
     */
    public static void launch(Activity activity, int showParty) {
        Intent intent = new Intent(activity, IntegralDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showParty", showParty);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_integral_detail;
    }
}
