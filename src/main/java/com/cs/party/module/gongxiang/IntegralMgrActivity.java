/*
 * Shows the logged-in user's current points and the points earned today above a paged list of
 * point-earning records, with pull-to-refresh and load-more. Each onResume fetches the user's
 * profile again, stores it in UserUtil, redraws the two point labels, and reloads the list from
 * page 1 with the spinner showing. Paging works as in the points detail screen, sharing the page
 * counter, the pointEarnBeans list and the load-more footer: a short page removes the footer, and
 * a failure rolls the page back. The title bar's right button opens the detail list with filter 0.
 */
package com.cs.party.module.gongxiang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.IntegralMgrAdapter;
import com.cs.party.base.BaseRecyclerViewAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongxiang.PointEarnInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebActivity;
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
 * 积分管理
 */
public class IntegralMgrActivity extends RxBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.today_point)
    TextView mTodayPoint;
    @BindView(R.id.point)
    TextView mPoint;
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * A 1-based number for the page being requested. It is raised by load-more and lowered again
     * when that load fails or no user is logged in.
     */
    private int page = 1;
    /**
     * Given to IntegralMgrAdapter and only changed in place through clear and addAll, never
     * reassigned.
     */
    private List<PointEarnInfo.PointEarnBean> pointEarnBeans = new ArrayList<>();
    private View loadMoreView;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unlike the detail screen, no first load is posted here; the first list load comes from
        // onResume through finishFreshUserData. Until then, freshView shows the point values
        // already cached.
        initRecyclerView();
        initRefreshLayout();
        freshView();

    }

    @Override
    public void initRefreshLayout() {
        // SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads only the list, not the profile, so the point labels keep their
        // last values.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            loadData();
        });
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
                IntegralDetailActivity.launch(AppManager.getAppManager().currentActivity(),0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so the profile and the list are fetched
        // again each time the screen returns.
        freshUserData();
    }

    private void freshUserData() {
        // 发送网络请求，刷新用户数据，然后再刷新各种控件值
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        // The progress dialog starts on subscribe. It is stopped either in finishFreshUserData or
        // in the error handler, so both paths close it.
        RetrofitHelper.getLoginAPI().getProfile(userData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(dis -> startProgressDialog(false))
                .compose(bindToLifecycle())
                .doOnNext(userDataInfo -> UserUtil.getInstance().setUserData(userDataInfo.getData().get(0)))
                .subscribe(userDataInfo -> finishFreshUserData(),
                        throwable -> {
                            stopProgressDialog();
                            ToastUtil.LongToast(throwable.getMessage());
                        });

    }

    private void finishFreshUserData() {
        stopProgressDialog();
        freshView();
        // Setting page to 1 makes loadData replace the list instead of appending to it.
        page = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
    }


    /**
     * When no user is cached, the labels are left as they are.
     */
    private void freshView() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if(userData != null){
            // 当前积分
            mPoint.setText(String.valueOf(userData.getPoint()));

            // 今日已获得积分
            SpannableString ss = new SpannableString("今日已获得："+String.valueOf(
                    userData.getPointToday())+"积分");
            ForegroundColorSpan span = new ForegroundColorSpan(
                    Color.parseColor("#E1493F"));
            // The colour covers everything after the fixed six-character prefix, which is the
            // number and the two trailing characters. For example, with 12 points the text is 10
            // characters long and the span covers indexes 6 to 10. INCLUSIVE_EXCLUSIVE colours
            // text inserted at the start of the span but not at its end.
            ss.setSpan(span, "今日已获得：".length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTodayPoint.setText(ss);
        }
    }

    @OnClick(R.id.exchange_btn)
    void exchange_integral() {
        // This only shows the R.string.building toast; no exchange request is made here.
        ToastUtil.LongToast(R.string.building);
    }

    @OnClick(R.id.integral_desc)
    void onClickDesc(){
        // Opens a fixed server page in WebActivity, titled with R.string.integral_explain, from
        // the activity AppManager reports as current.
        WebActivity.launch(AppManager.getAppManager().currentActivity(),"https://party.example/index.php/Home/Notice/info?id=61",getString(R.string.integral_explain));
    }
    @Override
    public void loadData() {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // With no user, the spinner stops, a pending load-more is undone by stepping page back,
        // and the footer is hidden.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            mSwipeRefreshLayout.setRefreshing(false);
            if (page > 1) page--;
            loadMoreView.setVisibility(View.GONE);
            return;
        }
        // Unlike the detail screen's request, this one sends only the user id and the page number,
        // with no filter.
        RetrofitHelper.getGongXiangAPI().listPointEarn(userData.getId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnNext(pointEarnInfo -> {

                    mSwipeRefreshLayout.setRefreshing(false);
                    // A page shorter than PAGE_SIZE ends paging: the footer is hidden and removed,
                    // and pull-to-refresh adds it back.
                    if (pointEarnInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        mHeaderViewRecyclerAdapter.removeFootView();
                    }
                    // Page 1 replaces the list; any later page adds to the end.
                    if (page == 1) {
                        pointEarnBeans.clear();
                    }
                    pointEarnBeans.addAll(pointEarnInfo.getData());

                }).subscribe(pointEarnInfo -> finishTask(),
                throwable -> {
                    // On failure page steps back, so a failed page 2 leaves page at 1 and the next
                    // load-more asks for page 2 again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 1) page--;
                    loadMoreView.setVisibility(View.GONE);
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    @Override
    public void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 gives 0, so everything is redrawn. Page 2 gives 9 and reports the rows added
        // from index 9 as inserted.
        int count = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;
        if (count > 0) {

            // The notified range is the rows the latest page added, starting where the earlier
            // pages end.
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(count, pointEarnBeans.size() - count);

        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initRecyclerView() {

        mSwipeRefreshLayout.setRefreshing(false);

        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        IntegralMgrAdapter adapter = new IntegralMgrAdapter(mRecyclerView, pointEarnBeans);

        // Notifications go to this wrapper, which places the footer after the data rows.
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        //create loadMoreView and add it to the bottom
        createLoadMoreView();

        //implement startLoadMore
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The activity's page counter, not currentPage, picks the page to request. The
                // footer shows after the request starts.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
            }
        });

    }


    private void createLoadMoreView() {
        // The footer is inflated without attaching, added once here, and hidden until a load-more
        // begins.
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static void skip2PointEarnPage(String title,String url) {
        // A static helper that opens the url in WebActivity from the activity AppManager reports
        // as current, so no instance is needed.
        WebActivity.launch(AppManager.getAppManager().currentActivity(),url,title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_integral_mgr;
    }


}
