/*
 * Shows one pageable list of advice entries from the GongZhi API; mType chooses which list the
 * server returns and mKeyWord filters it. Setup waits until the view exists and the fragment is
 * visible, then builds the list, wraps it in a header/footer adapter and posts the first load.
 * Pull-to-refresh, load-more and searchWithWord all adjust the shared page counter and call
 * loadData. loadData fills adviceBeans and posts the response on the RxBus for the hosting
 * activity's counts. Entries can be opened, edited in a web page, or deleted after a confirmation.
 */
package com.cs.party.module.gongzhi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cs.party.R;
import com.cs.party.adapter.AdviceAdapterInterface;
import com.cs.party.adapter.AllAdviceAdapter;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongzhi.AdviceInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.network.CustomHttpStatus;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllAdviceFragment extends RxLazyFragment {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View loadMoreView;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Passed to AllAdviceAdapter and filled in place, so clear and addAll here change what the
     * adapter shows.
     */
    private List<AdviceInfo.AdviceBean> adviceBeans = new ArrayList<>();
    private AllAdviceAdapter mAdapter;
    /**
     * Starts empty, and the search box resets it to empty to drop the filter. It is sent with
     * every load, including refresh and load-more.
     */
    private String mKeyWord="";
    private int page = 1;
    /**
     * When true, the request names no particular user (0) and the adapter is told to hide the edit
     * controls. When false, the current user's id is sent instead.
     */
    public Boolean mHiddenEditBtn = true;
    /**
     * Read by loadData at request time; AdviceActivity sets it to 0 to 3 before the fragment is
     * shown.
     */
    public int mType = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all_advice;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Marks the view as ready, then tries to load at once in case the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view is ready and the fragment is visible. Clearing isPrepared
        // afterwards makes the setup happen once, not on every later visibility change.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        // The recycler view must come first, since the refresh callbacks use the adapter, footer
        // and scroll listener it creates.
        initRefreshLayout();
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so page 1 loads after the layout has been attached.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // Resets the scroll listener before putting back the footer that a short last page
            // removed.
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // With 9 items per page: page 1 gives 0, so the whole list is refreshed. Page 3 gives 27
        // - 9 = 18, so the items added from position 18 are inserted.
        int count = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (count > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(count, adviceBeans.size() - count);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // For example, with mHiddenEditBtn false and user id 5, the request carries 5 both as the
        // checked user and as the caller.
        int checkUserId = mHiddenEditBtn? 0 : userData.getId();
        // subscribeOn moves the request to the io scheduler wherever it sits in the chain.
        // doOnNext and both subscribers come after observeOn, so they run on the main thread.
        RetrofitHelper.getGongZhiAPI().listContribute(0, checkUserId, mType, page, userData.getId(), mKeyWord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<AdviceInfo>bindToLifecycle())
                .doOnNext(info -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Fewer entries than PAGE_SIZE means there is no further page. The footer is
                    // hidden and removed until a refresh adds it back.
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    if (page == 1) {
                        adviceBeans.clear();
                    }
                    adviceBeans.addAll(info.getData());
                })
                .subscribe(
                        info -> {
                            // Posted before finishTask so that AdviceActivity can update its
                            // counts from this page's response.
                            RxBus.getInstance().post(info);
                            finishTask();
                        },
                        throwable -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // A failed load only stops the spinner, hides the footer and steps
                            // the page back, so the next load-more asks for it again. No
                            // message is shown.
                            loadMoreView.setVisibility(View.GONE);
                            if (page > 1) page--;
                        }
                );
    }

    /**
     * Asks the server to delete the entry at the given position by its id, then drops it from the
     * local list and the adapter and repaints the whole list. A server error is shown as a toast,
     * and the list is left as it was.
     */
    private void deleteById(Integer position) {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        AdviceInfo.AdviceBean bean = adviceBeans.get(position);
        RetrofitHelper.getGongZhiAPI().delContribute(userData.getId(), bean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CustomHttpStatus>bindToLifecycle())
                .doOnNext(status -> {
                    adviceBeans.remove(position);
                    mAdapter.removeAdvice(position);
                })
                .subscribe(
                        status -> mHeaderViewRecyclerAdapter.notifyDataSetChanged(),
                        throwable -> ToastUtil.ShortToast(throwable.getMessage())
                );
    }

    public void deleteAdviceById(int position) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示").setMessage("是否确定删除?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button deletes; the other one just closes the dialog.
                        deleteById(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dialog.show();
        // The buttons are fetched after show(), when they exist, and enlarged to 20sp.
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        negButton.setTextSize(20);
        posButton.setTextSize(20);
    }

    @Override
    protected void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mAdapter = new AllAdviceAdapter(mRecyclerView, adviceBeans, mHiddenEditBtn);
        mAdapter.setmListener(new AdviceAdapterInterface() {
            @Override
            public void onDeleteClick(int position) {
                deleteAdviceById(position);
            }

            @Override
            public void onEditClick(int position) {
                AdviceInfo.AdviceBean bean = adviceBeans.get(position);
                // Opens the entry's edit address in WebActivity from the current activity, with
                // the bracketed edit label in front of the title.
                WebActivity.launch(AppManager.getAppManager().currentActivity(), bean.getUrl_edit(), "【修改】" + bean.getTitle());
            }
        });
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Raised before loadData so the next page is requested; the footer shows while it
                // loads.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        mAdapter.setOnItemClickListener((position, holder) -> {
            Log.e("我是", "");
            AdviceInfo.AdviceBean bean = adviceBeans.get(position);
            WebActivity.launch(AppManager.getAppManager().currentActivity(), bean.getUrl(), bean.getTitle());
        });
    }

    /**
     * Starts a new search from page 1. Page 1 clears adviceBeans in loadData, so the results
     * replace the old list.
     */
    public void searchWithWord(String keyword){
        mKeyWord = keyword;
        page = 1;
        loadData();
    }

    private void createLoadMoreView() {
        // Inflated with the recycler view as parent for its layout params but not attached. It is
        // then added as the adapter's footer and hidden until a load-more.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

}
