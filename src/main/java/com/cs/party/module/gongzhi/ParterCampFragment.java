/*
 * Lists meetings for the logged-in user from the news API in a swipe-to-refresh RecyclerView with
 * a load-more footer. The join flag is read from the arguments, and a value of 2 means no filter.
 * Paging works like the exam list: a shared page counter, page 1 replacing meetingNews, later
 * pages appending, and finishTask notifying the wrapped adapter. Tapping a row opens
 * ParterCampInfoActivity for that meeting. refreshView lets outside code reload from page 1.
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
import com.cs.party.adapter.ParterCampAdapter;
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

public class ParterCampFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Join filter sent with each request; it is null when the fragment was created with 2.
     */
    private Integer isJoin;
    private List<MeetingNewsInfo.MeetingNews> meetingNews = new ArrayList<>();

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View loadMoreView;

    private int page = 1;
    /**
     * Keyword passed to listMeeting; nothing in this class changes it from empty.
     */
    private String kw = "";

    public static ParterCampFragment newInstance(int is_join) {
        ParterCampFragment fragment = new ParterCampFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_is_join", is_join);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        isJoin = getArguments().getInt("extra_is_join");
        // 2 becomes null, so listMeeting receives null for this argument rather than a number; any
        // other value passes through unchanged.
        if(isJoin == 2){
            isJoin = null;
        }
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs setup only when the base class reports the view prepared and visible, then clears
        // isPrepared so setup happens once.
        if (!isPrepared || !isVisible) {
            return;
        }

        initRecyclerView();
        initRefreshLayout();

        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so the first page-1 load starts after the layout is attached and the spinner can
        // show.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        mSwipeRefreshLayout.setOnRefreshListener(() ->{
            page = 1;
            // Resets the scroll listener and restores the footer, which a short final page may
            // have removed, before reloading page 1.
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);

            loadData();
        });
    }

    /**
     * Needs initRecyclerView to have run first, since loadData's callbacks use the footer and
     * wrapper adapter it creates. Unlike the swipe handler, it neither resets the endless-scroll
     * listener nor restores the footer.
     */
    public void refreshView() {
        page = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        ParterCampAdapter parterCampAdapter = new ParterCampAdapter(mRecyclerView, meetingNews);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(parterCampAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advanced before loadData, which reads page for the request.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        parterCampAdapter.setOnItemClickListener((position, holder) -> {
            // position indexes meetingNews directly. Any nonzero isJoin counts as attended, and
            // passing false for meeting makes the detail screen use the camp button texts.
            MeetingNewsInfo.MeetingNews item = meetingNews.get(position);
            boolean attended = item.getIsJoin() != 0;
            ParterCampInfoActivity.launch(getActivity(), false,meetingNews.get(position).getUrl(), attended, item.getId());
        });

        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_enable_sign_up;
    }

    @Override
    protected void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Only the user id, page, keyword and join filter vary between calls; the other arguments
        // are fixed.
        RetrofitHelper.getNewsAPI().listMeeting(1, 0, userData.getId(), page, kw, isJoin, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext(info ->{
                    // Runs before the subscriber's finishTask, so meetingNews is updated by the
                    // time the adapter is notified.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page shorter than PAGE_SIZE is treated as the last, so the footer is
                    // hidden and removed.
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE){
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the list; later pages append.
                    if(page == 1){
                        meetingNews.clear();
                    }
                    meetingNews.addAll(info.getData());
                })
                .subscribe(info -> finishTask(), e -> {
                    ToastUtil.ShortToast(e.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A failed later page is rolled back, so the next scroll asks for it again.
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                });
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Nine items per page. Page 1 gives 0 and a full refresh; page 3 gives 18, and the rows
        // added are notified as inserted from there.
        int pos = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (pos > 0) {
            // Counts every row past pos as new, so a short last page inserts only its own rows.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(pos, meetingNews.size() - pos);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void createLoadMoreView() {
        // Inflated without attaching so its layout params resolve; the wrapper adapter shows it as
        // a footer, hidden until onLoadMore.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
