/*
 * Shows a paged list of exams for the logged-in user in a swipe-to-refresh RecyclerView with a
 * load-more footer, fetched from the GongZhi API using the join flag given at creation. Setup runs
 * lazily: once the view is prepared and visible, the list and refresh layout are built, and a
 * posted first load fetches page 1. Swipe refresh, endless scroll and the request code all share
 * one page counter. Each response replaces or extends examBeans, which the wrapped adapter
 * displays, and finishTask then tells the adapter which rows changed.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.OnlineAnswerAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongzhi.ExamListInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OnlineAnswerFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Footer row shown while a further page is being fetched; it is taken out of the adapter when
     * a page comes back short.
     */
    private View loadMoreView;

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * One-based page number for the next request; advanced before a scroll load and stepped back
     * if that load fails.
     */
    private int page = 1;

    /**
     * Filled in place by loadData and handed to the adapter in initRecyclerView.
     */
    private List<ExamListInfo.ExamBean> examBeans =  new ArrayList<>();

    private Integer isJoin;


    /**
     * Puts the join flag in the arguments bundle under the key that finishCreateView reads back.
     */
    public static OnlineAnswerFragment newInstance(int isJoin) {
        OnlineAnswerFragment fragment = new OnlineAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_is_join", isJoin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_online_answer ;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Depends on the arguments set by newInstance.
        isJoin = getArguments().getInt("extra_is_join");
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible belong to the base class. Both must be true, and clearing
        // isPrepared afterwards stops the list from being rebuilt on later calls.
        if (!isPrepared || !isVisible) {
            return;
        }

        // The recycler view has to be set up first, because the refresh handlers use the adapter,
        // footer and scroll listener it creates.
        initRecyclerView();
        initRefreshLayout();

        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting delays the first load until the layout is attached, so the spinner can show. The
        // first load always starts at page 1.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        mSwipeRefreshLayout.setOnRefreshListener(() ->{
            page = 1;
            // Resets the endless-scroll listener and puts back the footer, which a short final
            // page may have removed, before page 1 is fetched again.
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);

            loadData();
        });
    }
    @Override
    protected void loadData() {
        // With no logged-in user nothing is requested, and the spinner is stopped.
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        RetrofitHelper.getGongZhiAPI().listExam(userData.getId(),page, isJoin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext(info ->{
                    // doOnNext runs before the subscriber, so examBeans already holds the new rows
                    // when finishTask notifies the adapter.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page with fewer than PAGE_SIZE rows counts as the last one, so the footer
                    // is hidden and taken out of the list.
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE){
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1, from the first load or a pull-to-refresh, replaces the list; later
                    // pages append to it.
                    if(page == 1){
                        examBeans.clear();
                    }
                    examBeans.addAll(info.getData());
                })
                .subscribe(info -> finishTask(), e -> {
                    // Stepping page back makes the next scroll request the page that failed; page
                    // 1 is never decremented.
                    if (page > 1) page--;
                    ToastUtil.ShortToast(e.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadMoreView.setVisibility(View.GONE);
                });
    }

    @Override
    protected void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        OnlineAnswerAdapter onlineAnswerAdapter = new OnlineAnswerAdapter(mRecyclerView, examBeans,isJoin);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(onlineAnswerAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        createLoadMoreView();

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // page must be advanced before loadData, because loadData reads it to build the
                // request.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        onlineAnswerAdapter.setOnItemClickListener((position, holder) -> {

        });

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The start position assumes 9 items per page. Page 1 gives 0, which triggers a full
        // refresh. Page 2 gives 9, so the rows added from position 9 are inserted.
        int pos = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        // The inserted count is whatever examBeans now holds beyond pos, so a short final page
        // reports only its own rows.
        if (pos > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(pos, examBeans.size() - pos);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void createLoadMoreView() {
        // Inflated with mRecyclerView as parent but not attached, so its layout params resolve;
        // the wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        // Starts hidden; onLoadMore shows it while a later page loads.
        loadMoreView.setVisibility(View.GONE);
    }

}
