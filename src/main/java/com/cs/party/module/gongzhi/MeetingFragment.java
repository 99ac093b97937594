/*
 * Paged list of joint meetings for the logged-in user, filtered by the tab it sits on. The views
 * are built once, the first time the fragment is both prepared and visible, and a first load then
 * runs with the refresh spinner on. Pull-to-refresh restarts at page one and scrolling to the end
 * fetches the next page. Each response replaces (page one) or extends the shared meetingNews list,
 * then the header/footer wrapper adapter is redrawn. A load-more footer row sits in the wrapper
 * and is removed once a short page marks the end.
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
import com.cs.party.adapter.MeetingAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.news.MeetingNewsInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebActivity;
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
 * 共同联席会议列表（会议类型 3），按页签分未参加/已参加/全部，点一条打开会议网页
 */
public class MeetingFragment extends RxLazyFragment {

    /**
     * listMeeting 的会议类型：1 活动日，2 培训会议，3 共同联席会议
     */
    private static final int MEETING_TYPE_JOINT = 3;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private int page = 1;
    /**
     * Join filter sent to listMeeting; null means the request carries no filter.
     */
    private Integer isJoin;
    /**
     * Read by MeetingAdapter for drawing and by the item click for lookups, and changed only in
     * loadData.
     */
    private List<MeetingNewsInfo.MeetingNews> meetingNews = new ArrayList<>();
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Footer row shown while a further page loads; it is taken out of the wrapper after the last
     * page and added back on refresh.
     */
    private View loadMoreView;

    /**
     * position 是页签下标，作为 isJoin 筛选；2 表示不筛选
     */
    public static MeetingFragment newInstance(int position) {
        MeetingFragment f = new MeetingFragment();
        Bundle args = new Bundle();
        args.putInt("extra_is_join", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_meeting;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView = getView().findViewById(R.id.recycle);
        mSwipeRefreshLayout = getView().findViewById(R.id.swipe_refresh_layout);
        // Tab indexes other than 2 are sent as the filter value unchanged.
        isJoin = getArguments().getInt("extra_is_join");
        if (isJoin == 2) {
            isJoin = null;
        }
        // Marking the views ready before calling lazyLoad lets setup run at once if the fragment
        // is already visible; otherwise lazyLoad returns without setup.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        // Clearing the flag makes later lazyLoad calls return at once, so the list, footer and
        // listeners are never built twice.
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting waits until the layout is attached, so the spinner can show while page one
        // loads.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            // A short last page may have removed the footer, so refresh adds it back before
            // reloading.
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        MeetingAdapter adapter = new MeetingAdapter(mRecyclerView, meetingNews);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        // The footer is added now but stays hidden until load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page is raised before loading, so the request asks for the next page; for
                // example 1 becomes 2.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        adapter.setOnItemClickListener((position, holder) -> {
            MeetingNewsInfo.MeetingNews news = meetingNews.get(position);
            WebActivity.launch(getActivity(), news.getUrl(), news.getTitle());
        });
    }

    @Override
    protected void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // Without a stored user no request is sent, and the spinner is stopped so it does not keep
        // spinning.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        RetrofitHelper.getNewsAPI()
                .listMeeting(MEETING_TYPE_JOINT, 0, userData.getId(), page, "", isJoin, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(info -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // 不足 9 条是最后一页
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE) {
                        // A page shorter than the page size, for example 4 rows, ends paging: the
                        // footer is hidden and removed, so no further load-more row shows.
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    if (page == 1) {
                        meetingNews.clear();
                    }
                    meetingNews.addAll(info.getData());
                    finishTask();
                }, throwable -> {
                    ToastUtil.ShortToast(throwable.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadMoreView.setVisibility(View.GONE);
                });
    }

    @Override
    protected void finishTask() {
        // The wrapper adapter is notified because it, not MeetingAdapter, is the one attached to
        // the RecyclerView.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }
}
