/*
 * Shows a paged list of volunteer activities of one type, taken from the fragment's arguments. The
 * list is built on the first call where the view is prepared and visible. The first page loads
 * right away, pull-to-refresh reloads from page 1, and scrolling to the end fetches the next page
 * and appends it. Pages go into a shared list that the adapter displays, and a footer view marks
 * loading. Tapping a row opens VolunteerCampInfo with the row's url, joined flag and id.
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
import com.cs.party.adapter.VolunterrAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.gongzhi.VolunteerInfo;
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
 * Des ：志愿者活动报名 Class
 */
public class VolunteerFragment extends RxLazyFragment {

  RecyclerView mRecyclerView;
  SwipeRefreshLayout mSwipeRefreshLayout;

  private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
  /**
   * The page number starts at 1; onLoadMore raises it and a failed load lowers it again.
   */
  private int page = 1;
  private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
  private VolunterrAdapter mAdapter;
  private View loadMoreView;
  private int type = 0;

  /**
   * The same list object is handed to VolunterrAdapter, so it is changed in place and never
   * replaced.
   */
  private List<VolunteerInfo.VolunteerBean> volunteerBeans = new ArrayList<>();

  public static VolunteerFragment newInstance(int type) {
    VolunteerFragment fragment = new VolunteerFragment();
    Bundle bundle = new Bundle();
    // Keeping the type in the arguments lets it be read back in finishCreateView after the
    // fragment is recreated.
    bundle.putInt("extra_type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void finishCreateView(Bundle state) {
    // isPrepared and isVisible must both be true for lazyLoad to build the list; isVisible comes
    // from the base class.
    isPrepared = true;
    type = getArguments().getInt("extra_type");

    lazyLoad();
  }

  @Override
  protected void lazyLoad() {
    if (!isPrepared || !isVisible) {
      return;
    }
    initRecyclerView();
    initRefreshLayout();
    // Resetting isPrepared stops a later lazyLoad from building the list and listeners a second
    // time.
    isPrepared = false;
  }

  @Override
  protected void loadData() {
    // With the member's id each row's isJoin says whether he has joined; without a login it stays 0.
    UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
    // Asks for the current type and page, with the user id or null; the first and last arguments
    // are always 0 and null here.
    RetrofitHelper.getGongZhiAPI()
        .listVolunteer(0, type, page, userData == null ? null : userData.getId(), null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .doOnNext(listVolunteerInfo -> {

          // Runs before subscribe's handler, so the spinner stops and a short last page hides the
          // footer before the list is updated.
          mSwipeRefreshLayout.setRefreshing(false);

          // Fewer than 9 items marks the last page, so the footer is removed and no further
          // loading indicator appears until a refresh.
          if (listVolunteerInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
            loadMoreView.setVisibility(View.GONE);
            mHeaderViewRecyclerAdapter.removeFootView();
          }
        })
        .subscribe(listVolunteerInfo -> {
          // Page 1 replaces the list, and later pages append to it.
          if (page == 1) {
            volunteerBeans.clear();
          }
          volunteerBeans.addAll(listVolunteerInfo.getData());
          finishTask();
        }, throwable -> {
          // Going back one page makes the next scroll retry the page that failed; page 1 stays 1.
          if (page > 1) page--;
          ToastUtil.ShortToast(throwable.getMessage());
          mSwipeRefreshLayout.setRefreshing(false);
          loadMoreView.setVisibility(View.GONE);
        });
  }

  @Override
  protected void initRefreshLayout() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    // The first load is posted so it runs after the layout has been laid out, letting the refresh
    // spinner show.
    mSwipeRefreshLayout.post(() -> {
      page = 1;
      mSwipeRefreshLayout.setRefreshing(true);
      loadData();
    });
    mSwipeRefreshLayout.setOnRefreshListener(()->{
      page = 1;
      mEndlessRecyclerOnScrollListener.refresh();//重置列表状态,必须调用
      // The footer is added back because a short last page removed it.
      mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
      loadData();
    });
  }

  @Override
  protected void initRecyclerView() {
    mSwipeRefreshLayout.setRefreshing(false);
    // The fixed-size hint is safe because the list's size changes through adapter notifications,
    // not through its own layout.
    mRecyclerView.setHasFixedSize(true);
    final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setNestedScrollingEnabled(true);
    VolunterrAdapter adapter = new VolunterrAdapter(mRecyclerView, volunteerBeans);
    // The header wrapper lets the load-more footer follow the rows; notifications go to the
    // wrapper.
    mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(adapter);
    mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
    createLoadMoreView();
    // currentPage is ignored; the fragment's own page counter picks the page to fetch.
    mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
      @Override
      public void onLoadMore(int currentPage) {
        page ++;
        loadData();
        loadMoreView.setVisibility(View.VISIBLE);
      }
    };

    adapter.setOnItemClickListener((position, itemView) -> {

      VolunteerInfo.VolunteerBean bean = volunteerBeans.get(position);
      // A nonzero isJoin counts as joined, and that flag sets VolunteerCampInfo's button label.
      boolean isJoin = bean.getIsJoin() != 0 ;

      VolunteerCampInfo.launch(getActivity(),bean.getUrl(),isJoin,bean.getId());

    });

    mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
  }

  private void createLoadMoreView() {
    // Inflating with the RecyclerView as parent but without attaching gives the footer its layout
    // params.
    loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
    mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
    // The footer stays hidden until onLoadMore shows it.
    loadMoreView.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_volunterr;
  }

  @Override
  protected void finishTask() {
    mSwipeRefreshLayout.setRefreshing(false);
    // Example: page 1 gives 0, which triggers a full refresh. Page 3 gives 3*9-9 = 18, so the items
    // added from 18 are inserted.
    int positionStart = page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE;

    if (positionStart > 0) {
      // The count is everything after positionStart, so a page of any size is announced as one
      // inserted range.
      mHeaderViewRecyclerAdapter.notifyItemRangeInserted(positionStart, volunteerBeans.size() - positionStart);
    } else {
      mHeaderViewRecyclerAdapter.notifyDataSetChanged();
    }
  }
}
