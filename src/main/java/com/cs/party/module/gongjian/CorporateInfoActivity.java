/*
 * Searches companies by keyword and shows the results in a pull-to-refresh list whose rows open
 * the company's URL in a WebActivity. initViews builds the list and refresh layout first, then
 * hooks the SearchView so that submitting a query, or clearing the text, reloads with the new
 * keyword. loadData fetches listCompany on an IO thread, rebuilds the corporateBeans list on the
 * main thread, and lets finishTask notify the adapter. The page counter is only ever set to 1 in
 * this class, so each response replaces the list.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.CorporateInfoAdapter;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongjian.CorporateInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业档案综合查询
 */

public class CorporateInfoActivity extends RxBaseActivity {

    @BindView(R.id.back_btn)
    ImageButton mBackBtn;

    @BindView(R.id.search)
    SearchView mSearchView;

    @BindView(R.id.more)
    ImageButton mMoreBtn;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View loadMoreView;

    private int page = 1;
    /**
     * Sent as-is to listCompany; only the search listener changes it.
     */
    private String mKeyWord = "";

    /**
     * Rows shown by CorporateInfoAdapter. loadData rewrites this list in place, and the click
     * handler indexes into it.
     */
    private List<CorporateInfo.CorporateBean> corporateBeans = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Must precede initRefreshLayout, whose refresh listener and first load use the scroll
        // listener, footer and wrapper adapter created here.
        initRecyclerView();
        initRefreshLayout();

        // Clears the backgrounds of the SearchView's inner search plate and submit area views.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                mKeyWord = s;
                loadData();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only empty text triggers a load, which reloads with the cleared keyword; any
                // other typing waits for a submit.
                if (s.equals("")) {
                    mKeyWord = s;
                    loadData();
                }
                return false;
            }
        });
    }

    @Override
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so the spinner and first load start after the current setup pass finishes.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh(); //刷新时重置加载事件
            // Puts the footer back, since a short response makes loadData remove it.
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    public void initToolBar() {
        mBackBtn.setOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }

    @Override
    public void loadData() {
        // The request runs on an IO thread, while doOnNext, subscribe and the error handler run on
        // the main thread. bindToLifecycle ties the subscription to the activity lifecycle.
        RetrofitHelper.getGongJianAPI().listCompany(mKeyWord)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .doOnNext(info -> {
                mSwipeRefreshLayout.setRefreshing(false);
                // A response with fewer than PAGE_SIZE items is taken as the last one, so the
                // load-more footer is hidden and removed.
                if (info.getData().size() < ConstantUtil.PAGE_SIZE){
                    loadMoreView.setVisibility(View.GONE);
                    mHeaderViewRecyclerAdapter.removeFootView();
                }
                // page is 1 on every path in this class, so the list is cleared and filled with
                // this response alone.
                if (page == 1) {
                    corporateBeans.clear();
                }
                corporateBeans.addAll(info.getData());
            }).subscribe(info -> finishTask(), throwable -> {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtil.ShortToast(throwable.getMessage());
        });
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // With page fixed at 1, start is PAGE_SIZE minus PAGE_SIZE minus 1, which is -1, so the
        // whole data set is always notified.
        int start = (page * ConstantUtil.PAGE_SIZE) - ConstantUtil.PAGE_SIZE - 1;
        if (start > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(start, ConstantUtil.PAGE_SIZE);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The adapter is built over corporateBeans, which loadData changes in place. The wrapper
        // lets the load-more footer be attached.
        CorporateInfoAdapter mAdapter = new CorporateInfoAdapter(mRecyclerView, corporateBeans);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        // Must come after the wrapper is created, since the footer is added to it.
        createLoadMoreView();

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

            }
        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        mAdapter.setOnItemClickListener((position, holder) -> {
            // The click position is used directly as an index into corporateBeans. The WebActivity
            // is launched from AppManager's current activity, passing the bean's URL and the label
            // 企业档案.
            CorporateInfo.CorporateBean bean = corporateBeans.get(position);
            WebActivity.launch(AppManager.getAppManager().currentActivity(), bean.getUrl(), "企业档案");
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView without attaching, then added to the wrapper and
        // hidden. loadData removes it once a short response arrives.
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_corporate_info;
    }
}
