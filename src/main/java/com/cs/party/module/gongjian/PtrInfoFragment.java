/*
 * Shows the members of one party organization, chosen by the public partyID and partyName fields,
 * in a pull-to-refresh list with an empty-state message. finishCreateView sets up the refresh
 * layout and the list, then reload sets the title and requests the members of partyID as the
 * logged-in user. A response replaces the list when page is 1 and is appended otherwise;
 * finishTask then switches the empty view and notifies the wrapping adapter. Tapping a member
 * posts a SkipBean on RxBus, which PartyOrganMgrActivity receives and uses to switch to its web
 * page.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.PtrInfoAdapter;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongjian.PartyMemberInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PtrInfoFragment extends RxLazyFragment {

    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mTitle;

    TextView mEmptyView;

    /**
     * Set by the caller before reload, and sent as the first argument of listMember.
     */
    public int partyID;

    /**
     * Shown as the title by reload; a null value gives an empty title.
     */
    public String partyName = "";

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Members shown by the adapter; cleared by a page-1 response and appended to otherwise.
     */
    private List<PartyMemberInfo.MemberBean> memberBeans = new ArrayList<>();
    private View loadMoreView;

    private int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_party_info;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The refresh callbacks registered here only run later, after initRecyclerView has built
        // the adapter they use; the posted callback also loads page 1 with the spinner on.
        initRefreshLayout();
        initRecyclerView();
        reload();
    }

    /**
     * Public entry point to reload for the current partyID and partyName; it resets to page 1, so
     * the response replaces the list.
     */
    public void reload() {
        if(partyName == null){
            mTitle.setText("");
        }else{
            mTitle.setText(partyName);
        }
        page = 1;
        loadData();
    }

    @Override
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });

    }

    @Override
    protected void loadData() {
        // Without a user the spinner is stopped and nothing is requested, and the shown list is
        // left as it is.
        UserDataInfo.UserBean user = UserUtil.getInstance().getUserData();
        if (user == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        RetrofitHelper.
                getGongJianAPI().
                listMember(partyID, user.getId()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(this.<PartyMemberInfo>bindToLifecycle()).
                doOnNext(new Consumer<PartyMemberInfo>() {
                    @Override
                    public void accept(PartyMemberInfo partyMemberInfo) throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (partyMemberInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                            mHeaderViewRecyclerAdapter.removeFootView();
                        }
                        if(page == 1){
                            memberBeans.clear();
                        }
                        memberBeans.addAll(partyMemberInfo.getData());
                    }
                }).
                subscribe(new Consumer<PartyMemberInfo>() {
                    @Override
                    public void accept(PartyMemberInfo partyMemberInfo) throws Exception {
                        finishTask();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the empty message is shown even if members from an earlier
                        // load are still listed.
                        mSwipeRefreshLayout.setRefreshing(false);
                        showEmptyView();
                        ToastUtil.ShortToast(throwable.getMessage());
                    }
                });
    }


    @Override
    public void finishTask() {
        // After each successful load the empty view follows memberBeans: shown when it has no
        // entries, hidden otherwise.
        if(memberBeans.size() == 0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Nine rows per page: page 1 gives -1 (full refresh), and page 2 gives 8, notifying rows 8
        // to 16.
        int position = (page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE - 1);
        if (position > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeChanged(position, ConstantUtil.PAGE_SIZE);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        PtrInfoAdapter adapter = new PtrInfoAdapter(mRecyclerView, memberBeans);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder vh) {
                // position indexes memberBeans directly; the posted SkipBean carries 1, the
                // member's id and an empty string.
                PartyMemberInfo.MemberBean member = memberBeans.get(position);
                RxBus.getInstance().post(new ParterInfoActivity.SkipBean(1,member.getId(),""));
            }
        });
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Sets the text to a message saying there is no party member information, then makes the view
     * visible.
     */
    private void showEmptyView(){
        mEmptyView.setText("没有党员信息");
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        mEmptyView.setVisibility(View.GONE);
    }
}
