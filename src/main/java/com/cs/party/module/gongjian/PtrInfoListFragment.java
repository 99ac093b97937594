/*
 * Shows the party branches that listParty returns for the logged-in user in a pull-to-refresh
 * list, optionally filtered by a keyword from searchWithWord. finishCreateView wires the refresh
 * layout and then the list, and the first load is posted so that it runs after the list, adapter
 * and footer exist. Each response passes through loadData, which fills branches and drops the
 * load-more footer on a short response, and then finishTask, which stops the spinner and redraws.
 * Tapping a row forwards it over RxBus only when the user leads that same branch.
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
import com.cs.party.adapter.PtrInfoListAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongjian.PartyBranchInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PtrInfoListFragment extends RxLazyFragment {

    /**
     * Assigned by PtrInfoListFragment_ViewBinding from the layout's views, so they are
     * package-private rather than private.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Rows on screen; replaced wholesale while page is 1 and read by position in the item click
     * handler.
     */
    private List<PartyBranchInfo.PartyBranch> branches = new ArrayList<>();
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Only ever assigned 1 in this class, since onLoadMore is empty and listParty is not sent a
     * page.
     */
    private int page = 1;
    private String mKeyWord = "";
    private View loadMoreView;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_prterinfo_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRefreshLayout();
        initRecyclerView();

    }

    @Override
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so that it runs after finishCreateView has also called initRecyclerView, which
        // creates the adapter, footer and scroll listener this load relies on.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            // The footer may have been removed after a short response, so it is put back before
            // the reload decides again.
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    protected void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The request runs on the io scheduler; because observeOn comes before doOnNext and
        // subscribe, both callbacks run on the main thread and can touch views.
        RetrofitHelper.getGongJianAPI().listParty(mKeyWord, userData.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnNext(partyBranchInfo -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Fewer rows than a full page means there is nothing more to fetch, so the
                    // footer is hidden and detached.
                    if (partyBranchInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // On page 1 the old rows are dropped, so a refresh or a new keyword replaces
                    // the list instead of appending to it.
                    if (page == 1)
                        branches.clear();
                    branches.addAll(partyBranchInfo.getData());
                })
                .subscribe(partyBranchInfo -> {
                    finishTask();
                }, throwable -> {
                    // On failure the current rows stay as they were; only the spinner is stopped.
                    ToastUtil.ShortToast(throwable.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                });
    }

    @Override
    public void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(true);
        PtrInfoListAdapter adapter = new PtrInfoListAdapter(mRecyclerView, branches);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        createLoadMoreView();
        // onLoadMore does nothing here, so scrolling to the end never fetches more rows.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        adapter.setOnItemClickListener((position, holder) -> {
            PartyBranchInfo.PartyBranch branch = branches.get(position);
            UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
            // Only a leader (getIsLeader() == 1) whose party id equals this branch's id gets
            // through; the event carries 0, the branch id, its URL and its name.
            if (userData.getIsLeader() == 1 && userData.getParty_id() == branch.getId()) {
                RxBus.getInstance().post(new ParterInfoActivity.SkipBean(0, branch.getId(), branch.getUrl(), branch.getName()));
            } else {
                ToastUtil.ShortToast(R.string.you_are_not_author);
            }
        });
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // page is always 1 here, so item is PAGE_SIZE minus PAGE_SIZE minus 1, which is -1, and
        // the whole list is redrawn through notifyDataSetChanged.
        int item = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE - 1;
        if (item > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(item, ConstantUtil.PAGE_SIZE);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to page 1 so the response replaces the list, but unlike pull-to-refresh it neither
     * shows the spinner nor re-adds the footer.
     */
    public void searchWithWord(String keyword) {
        mKeyWord = keyword;
        page = 1;
        loadData();
    }

    private void createLoadMoreView() {

        // Inflated against the RecyclerView for its layout params without attaching; it needs the
        // header adapter, so it runs after that is set, and starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

    }
}
