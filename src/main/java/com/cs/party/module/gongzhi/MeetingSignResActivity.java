/*
 * Shows the detail entries of one meeting as a paged list for the logged-in user, with
 * pull-to-refresh and load-more on scroll. launch passes the meeting id and title; initViews reads
 * them, then builds the list and the refresh layout, whose posted callback fetches page 1. Each
 * fetch goes through loadData, which clears meetingDetails on page 1 or appends to it, and then
 * finishTask tells the wrapping adapter what changed. The page counter and meetingDetails are
 * shared by the refresh, scroll and network callbacks. The list adapter reads meetingDetails, so
 * the list is changed in place and never replaced.
 */
package com.cs.party.module.gongzhi;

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
import com.cs.party.adapter.MeetingDetailInfoListAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongzhi.MeetingDetailInfo;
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
 * 功制-我参与的培训会议-培训会议签到
 */

public class MeetingSignResActivity extends RxBaseActivity {

    /**
     * The views are filled in by MeetingSignResActivity_ViewBinding from the layout returned by
     * getLayoutId.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Footer row that shows while a further page loads; it is removed once a short page shows that
     * the list has ended.
     */
    private View loadMoreView;
    /**
     * One-based page to request next: scrolling to the end adds one, a refresh resets it to 1, and
     * a failed load steps it back.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object, so loadData changes it in place and finishTask then
     * notifies the adapter.
     */
    private List<MeetingDetailInfo.MeetingDetail> meetingDetails = new ArrayList<>();
    private int meetingId;
    private String meetingTitle;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    /**
     * The extra keys must match the ones read in initViews.
     */
    public static void launch(Activity activity, int meetingId, String meetingTitle) {
        Intent intent = new Intent(activity, MeetingSignResActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("meeting_id", meetingId);
        intent.putExtra("meeting_title", meetingTitle);
        activity.startActivity(intent);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id reads as 0.
            meetingId = intent.getIntExtra("meeting_id", 0);
            meetingTitle = intent.getStringExtra("meeting_title");
        }

        // The list must be built first, because the refresh layout's first load uses the footer
        // and the wrapping adapter that initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();

        if (meetingTitle != null) {
            mTitleBar.setTitle(meetingTitle);
        }
        // Closes the two training-meeting screens through AppManager, so going back from here
        // skips them.
        AppManager.getAppManager().finishActivity(TrainMeetingInfoActivity.class);
        AppManager.getAppManager().finishActivity(TrainMeetingActivity.class);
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
    public void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted so the first load runs after initViews returns and the layout is attached, with
        // the spinner showing.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            loadData();
        });
        // A refresh resets the scroll listener and adds the footer back, because an earlier short
        // page may have removed it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
    }

    @Override
    public void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // With no user the spinner stops and nothing is requested; the page counter is left as it
        // is.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // list and view updates below happen on the UI thread. The subscription is tied to the
        // activity lifecycle.
        RetrofitHelper.getGongZhiAPI().listMeetingDetail(userData.getId(), meetingId, page).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                compose(bindToLifecycle()).
                doOnNext(info -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page with fewer than PAGE_SIZE rows is taken as the last one, so the
                    // footer is hidden and removed and no more pages are shown as loading.
                    if (info.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the whole list and later pages append to it.
                    if (page == 1) {
                        meetingDetails.clear();
                    }
                    meetingDetails.addAll(info.getData());
                }).subscribe(info -> {
            finishTask();
        }, e -> {
            ToastUtil.ShortToast(e.getMessage());
            mSwipeRefreshLayout.setRefreshing(false);
            // Steps back so the next scroll asks for the page that failed: a failed page 3 leaves
            // page at 2, and the next onLoadMore asks for page 3 again. Page 1 stays at 1.
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
        });

    }

    @Override
    public void initRecyclerView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The list adapter is wrapped so that a footer row can be added after the data rows.
        MeetingDetailInfoListAdapter adapter = new MeetingDetailInfoListAdapter(mRecyclerView, meetingDetails);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        // Must come after the wrapping adapter is set, since the footer is added to it.
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int position) {
                // The page is raised before the request; loadData steps it back if the request
                // fails.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Worked numbers: page 1 gives 0 and a full refresh, page 2 gives 9, and page 3 gives 18.
        // Each later page notifies the rows it added as inserted from that index.
        int beginIndex = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (beginIndex > 0) {
            // The inserted count is the list size minus the start index, so a later page that
            // brought 4 rows notifies 4 insertions.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(beginIndex, meetingDetails.size() - beginIndex);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_meeting_sign_res;
    }


    /**
     * Inflated against the RecyclerView for its layout params without attaching it, then added as
     * the footer and kept hidden until onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
}
