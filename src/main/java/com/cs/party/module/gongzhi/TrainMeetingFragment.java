/*
 * Shows one tab's paged meeting list, filtered by the tab index it was created with.
 * finishCreateView reads the filter and marks the view prepared. lazyLoad then builds the list and
 * refresh layout once, but only when the fragment is visible. loadData fetches page `page`, and
 * doOnNext replaces or extends meetingNews, a list the inner adapter reads directly. finishTask
 * then notifies the wrapping adapter. Scrolling to the end increments the page, pull-to-refresh
 * resets it to 1, and a failed load rolls the increment back.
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
import com.cs.party.adapter.TrainMeetingAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.news.MeetingNewsInfo;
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

/**
 * 培训会议
 */
public class TrainMeetingFragment extends RxLazyFragment {


    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The page number starts at 1. onLoadMore raises it before a request, and the failure and
     * not-logged-in paths lower it again.
     */
    private int page = 1;
    /**
     * Sent as the search keyword; nothing here changes it from empty.
     */
    private String kw = "";
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * The same list instance goes to TrainMeetingAdapter. It is changed here, and the adapter is
     * then notified instead of being given a new list.
     */
    private List<MeetingNewsInfo.MeetingNews> meetingNews = new ArrayList<>();

    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View loadMoreView;

    // tab index passed as filter; index 2 means no filter
    private Integer isFinish;

    /**
     * isFinish is the page index from the pager adapter. finishCreateView reads it back as the list
     * filter.
     */
    public static TrainMeetingFragment newInstance(int isFinish) {
        TrainMeetingFragment f = new TrainMeetingFragment();
        Bundle args = new Bundle();
        // The key must match the one finishCreateView reads.
        args.putInt("extra_is_join",isFinish);
        f.setArguments(args);
        return f;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_train_meeting;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // Index 0 gives filter 0, index 1 gives filter 1, and index 2 gives null below, so that
        // request is sent without a finish filter.
        isFinish = getArguments().getInt("extra_is_join");
        if(isFinish == 2){
            isFinish = null;
        }
        // Setting the flag before calling lazyLoad lets the first visible call go through.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {

        // Waits until the view exists and the fragment is visible; an earlier call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        // Resetting the flag means the list and refresh setup run once per view creation, not on
        // every visibility change.
        isPrepared = false;
    }


    /**
     * 初始化刷新布局
     */
    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//设置主体颜色
        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // show. It always begins at page 1.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            // Puts back the footer, because an earlier short page removed it in doOnNext.
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }


    @Override
    protected void loadData() {

        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();

        // Without a user no request is made. The spinner stops, the page increment from onLoadMore
        // is undone, and the footer is hidden.
        if (userData == null){
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
            return;
        }

        // isFinish is the tab filter and may be null; kw is the keyword; page selects the slice of
        // results.
        RetrofitHelper.getNewsAPI()
                .listMeeting(2, 0, userData.getId(), page, kw,null,isFinish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext(info -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page with fewer than PAGE_SIZE items is taken as the last page. Removing
                    // the footer ends the load-more display.
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the list, which covers first load and pull-to-refresh; later
                    // pages append.
                    if (page == 1) {
                        meetingNews.clear();
                    }
                    meetingNews.addAll(info.getData());

                })
                .subscribe(info -> {
                    // Runs on the main thread after doOnNext has updated the list, so the adapter
                    // is told about items that are already present.
                    finishTask();
                }, throwable -> {
                    ToastUtil.ShortToast(throwable.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Rolling back makes the next scroll request the same page again instead of
                    // skipping it.
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                });

    }

    /**
     * 初始化recyclerview
     */
    @Override
    protected void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        TrainMeetingAdapter trainMeetingAdapter = new TrainMeetingAdapter(mRecyclerView, meetingNews);
        // The wrapper lets a footer view sit after the meeting rows.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(trainMeetingAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        // Must run after mHeaderViewRecyclerAdapter is assigned, because it adds the footer to
        // that adapter.
        createLoadMoreView();

        //创建更多监听器
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {
                // The page is incremented before loadData, so the request asks for the next page.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        trainMeetingAdapter.setOnItemClickListener((pos, holder) -> {

            MeetingNewsInfo.MeetingNews newsInfo = meetingNews.get(pos);
            // Opens the detail screen for the clicked meeting's id.
            TrainMeetingInfoActivity.launch(getActivity(), newsInfo.getId());


        });

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    /**
     * 处理加载完数据后的收尾工作
     */
    @Override
    protected void finishTask() {

        mSwipeRefreshLayout.setRefreshing(false);//完成刷新
        //刷新当前的item
        int position = (page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE);//刷新的item开始位置
        if (position > 0) {
            // Announces only the rows from that index to the end. Page 1 gives 0, so it takes the
            // full refresh below instead.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(position, meetingNews.size() - position);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置加载更多样式
     */
    private void createLoadMoreView() {
        // Inflated against the RecyclerView for layout parameters, without attaching; the adapter
        // places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

}
