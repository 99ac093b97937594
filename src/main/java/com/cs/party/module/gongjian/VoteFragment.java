/*
 * Lists votes from listVote for the logged-in user, filtered by the isJoin value the pager passes
 * in, with pull-to-refresh and page-by-page loading as the list is scrolled to its end. Setup is
 * deferred: finishCreateView marks the fragment prepared, and lazyLoad builds the list and refresh
 * layout only once it is also visible, and only once. loadData fetches the current page, replacing
 * the rows on page 1 and appending otherwise, and finishTask then tells the adapter what changed.
 * Tapping a row opens its URL in WebActivity.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.VoteAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongjian.VoteInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoteFragment extends RxLazyFragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private List<VoteInfo.VoteBean> votes = new ArrayList<>();
    /**
     * Never reassigned in this class and sent to listVote as is, as is kw.
     */
    private Integer type = 0;
    /**
     * Current page number; raised by onLoadMore, reset to 1 by a refresh, and stepped back after a
     * later page fails.
     */
    private int page = 1;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View loadMoreView;

    private int isJoin = 0;

    private String kw = "";


    /**
     * The pager position arrives as isJoin and is stored as "extra_is_join", then read back into
     * the isJoin field and sent with every listVote request.
     */
    public static VoteFragment newInstance(int isJoin) {
        VoteFragment fragment = new VoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_is_join", isJoin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vote;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isJoin = getArguments().getInt("extra_is_join", 0);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, so nothing is built while the fragment is off-screen.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        // Cleared so the list and refresh layout are built only once, even if lazyLoad runs again.
        isPrepared = false;
    }

    @Override
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Runs after initRecyclerView, which lazyLoad calls first, so the adapter and footer exist
        // when this first load starts.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // The footer may have been removed after a short page, so it is re-added before
            // reloading from page 1.
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // First row of the newest page, with 9 rows per page. Page 1 gives 0, so everything is
        // refreshed. Page 3 gives 18, and the rows added from there are reported as inserted.
        int item = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (item > 0) {
            // The count is votes.size() minus item, that is, however many rows the latest request
            // appended.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(item, votes.size() - item);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        RetrofitHelper.getGongJianAPI().listVote(0, type, page, userData.getId(),kw,isJoin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnNext(voteInfo -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A short page ends paging: the footer is hidden and removed until the next
                    // pull-to-refresh adds it back.
                    if (voteInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    if (page == 1) votes.clear();
                    votes.addAll(voteInfo.getData());
                })
                .subscribe(voteInfo -> {
                    finishTask();
                }, throwable -> {
                    ToastUtil.ShortToast(throwable.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Stepping back means the next scroll to the end asks for the same page again;
                    // page 1 is never lowered.
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                });

    }

    @Override
    protected void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(true);
        VoteAdapter adapter = new VoteAdapter(mRecyclerView, votes);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Advances the page, fetches it, and shows the footer while that page loads.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        adapter.setOnItemClickListener((position, holder) -> {
            VoteInfo.VoteBean bean = votes.get(position);
            // Launched from AppManager's current activity rather than from this fragment, with the
            // vote's URL and a fixed title.
            WebActivity.launch(AppManager.getAppManager().currentActivity(), bean.getUrl(), "民主投票");
        });

    }

    private void createLoadMoreView() {

        // Inflated against the RecyclerView for its layout params without attaching, then added as
        // a hidden footer; it needs mHeaderViewRecyclerAdapter, so it runs after that adapter is
        // set.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

}
