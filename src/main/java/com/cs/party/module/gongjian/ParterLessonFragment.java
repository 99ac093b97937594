/*
 * Shows a paged list of study lessons under a banner row, loaded for the logged-in user with an
 * optional keyword and type filter. Lazy loading builds the list and the refresh layout once the
 * fragment is both prepared and visible. The first load and each pull-down refresh clear state and
 * load banners together with lesson page 1, while scrolling to the end raises page and appends the
 * next page through loadData. mPartNews and banners are the lists the adapter renders: loads
 * append to them, and finishTask then tells the wrapping adapter what changed. The load-more
 * footer is removed once loadData gets a short page.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.HeaderViewRecyclerAdapter;
import com.cs.party.adapter.ParterLessonAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.home.HomeBannerInfo;
import com.cs.party.entity.news.ParterLessonInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;
import com.cs.party.widget.banner.BannerEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ParterLessonFragment extends RxLazyFragment {

    /**
     * Package-private so the Butter Knife binding class in this package can assign it; it is null
     * until the view is bound.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    //当前页数
    private int page = 1;

    //搜索关键字
    private String mKeyWord = "";

    //当前显示类型
    private Integer type;

    /**
     * Wraps the lesson adapter so a footer can be attached; every change notification in this
     * class goes through it, not through the inner adapter.
     */
    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;
    /**
     * Calls onLoadMore when scrolling nears the end; on pull-down it is told to refresh() as page
     * goes back to 1.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Lessons from all loaded pages, in page order; cleared on refresh and search, and otherwise
     * only appended to.
     */
    private List<ParterLessonInfo.ParterLesson> mPartNews = new ArrayList<>();
    /**
     * Banner entries, filled only by freshLoadData; when the list is non-empty, finishTask shifts
     * lesson positions by one banner row.
     */
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Load-more footer, made visible when onLoadMore starts a request and removed after a short
     * page.
     */
    private View loadMoreView;

    /**
     * Stores index under "extra_key", and finishCreateView turns it into the type filter: index 3
     * gives type 2, and index 0 gives type null.
     */
    public static ParterLessonFragment newInstance(int index) {
        ParterLessonFragment fragment = new ParterLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);//通过xml方式也可以
        // post defers the first load until the layout is attached, so the spinner from
        // setRefreshing(true) is shown; the lists are cleared before freshLoadData appends to
        // them.
        mSwipeRefreshLayout.post(() -> {
            page = 1;
            mPartNews.clear();
            banners.clear();
            mSwipeRefreshLayout.setRefreshing(true);
            freshLoadData();
        });

        // On pull-down the adapter is told the lists are empty before reloading, the scroll
        // listener is reset, and the footer is added again in case a short page removed it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mPartNews.clear();
            banners.clear();
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
            mEndlessRecyclerOnScrollListener.refresh();
            mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
            freshLoadData();
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_parter_lesson;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Index 0, which is also the default when the key is missing, yields -1 and becomes null,
        // and null is then what listStudy receives; any other index gives type = index - 1.
        type = getArguments().getInt("extra_key", 0) - 1;
        if (type < 0) type = null;
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both inherited flags must hold: finishCreateView sets isPrepared, and isVisible comes
        // from the base class.
        if (!isPrepared || !isVisible) {
            return;
        }
        // initRecyclerView goes first because the refresh callbacks use the adapter, the scroll
        // listener and the footer that it creates.
        initRecyclerView();
        initRefreshLayout();
        // Cleared so that later visibility changes do not rebuild the list or register the refresh
        // callbacks again.
        isPrepared = false;
    }

    /**
     * 下拉刷新获取数据,同时获取轮播图信息
     */
    private void freshLoadData() {
        UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
        // Without a user the spinner is stopped through finishTask; page is 1 in both callers, so
        // this also redraws the emptied list in full.
        if (userBean == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            finishTask();
            return;
        }
        Observable<HomeBannerInfo> observableFirst = RetrofitHelper.
                getHomeAPI().
                getBannerList(1).observeOn(AndroidSchedulers.mainThread());
        Observable<ParterLessonInfo> observableSecond = RetrofitHelper.
                getNewsAPI().
                listStudy(0, type, page
                        , userBean.getId()
                        , mKeyWord).observeOn(AndroidSchedulers.mainThread());
        // zip emits only when both banner and lesson responses arrive. If either fails, nothing is
        // appended and only the error consumer runs. Both answers come on the main thread, so the
        // combiner changes the adapter's lists there.
        Observable.zip(observableFirst, observableSecond, new BiFunction<HomeBannerInfo, ParterLessonInfo, String>() {
            @Override
            public String apply(HomeBannerInfo homeBannerInfo, ParterLessonInfo parterLessonInfo) throws Exception {
                // Each banner bean becomes a BannerEntity(url, title, pic) before the lessons are
                // appended; the "success" string only signals completion to the subscriber.
                for (int i = 0; i < homeBannerInfo.getData().size(); i++) {
                    HomeBannerInfo.BannerBean bannerBean = homeBannerInfo.getData().get(i);
                    BannerEntity bannerEntity = new BannerEntity(bannerBean.getUrl(), bannerBean.getTitle(), bannerBean.getPic());
                    banners.add(bannerEntity);
                }
                mPartNews.addAll(parterLessonInfo.getData());
                return "success";
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        finishTask();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the spinner stops but finishTask is not called, so the
                        // adapter gets no further notification.
                        ToastUtil.ShortToast(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.e("--------------", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    //加载数据
    @Override
    protected void loadData() {
        // Loads the page held in page, which onLoadMore has already advanced or a search has set
        // to 1, and appends the result; it serves both scroll paging and search.
        UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
        if (userBean == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        RetrofitHelper.getNewsAPI().
                listStudy(0, type, page
                        , userBean.getId()
                        , mKeyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ParterLessonInfo>bindToLifecycle())
                .doOnNext(new Consumer<ParterLessonInfo>() {
                    @Override
                    public void accept(ParterLessonInfo parterLessonInfo) throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (parterLessonInfo.getData().size() < ConstantUtil.PAGE_SIZE) {
                            loadMoreView.setVisibility(View.GONE);
                            mHeaderViewRecyclerAdapter.removeFootView();
                        }
                    }
                })
                .subscribe(new Consumer<ParterLessonInfo>() {
                    @Override
                    public void accept(ParterLessonInfo parterLessonInfo) throws Exception {
                        // Appending before finishTask lets it work out the inserted range from
                        // mPartNews.size().
                        mPartNews.addAll(parterLessonInfo.getData());
                        finishTask();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.ShortToast(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Stepping back keeps page on the last page that loaded, so the next
                        // onLoadMore asks for the failed page again; page 1 is never lowered.
                        if (page > 1) page--;
                        loadMoreView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 停止加载
     */
    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        // This is the first lesson of the newest page, assuming 9 items per page. Page 1 gives 0,
        // which means a full refresh. Page 2 gives 9 and page 3 gives 18; the lessons added from
        // there are reported as inserted, after the banner row when there is one.
        int position = (page * ConstantUtil.PAGE_SIZE - ConstantUtil.PAGE_SIZE);
        if (position > 0) {
            mHeaderViewRecyclerAdapter.notifyItemRangeInserted(position + (banners.size() > 0 ? 1 : 0), mPartNews.size() - position);
        } else {
            mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initRecyclerView() {
        // Built once from lazyLoad. The adapter receives the fragment's lesson and banner lists,
        // and later loads only clear and append to them, never reassign them.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        ParterLessonAdapter lessonAdapter = new ParterLessonAdapter(getActivity(), mPartNews, banners);
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(lessonAdapter);
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);
        // Must follow the adapter assignment above, since the footer is added to
        // mHeaderViewRecyclerAdapter.
        createLoadMoreView();
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // page is raised before loadData reads it, and loadData's error path lowers it
                // again.
                page++;
                loadData();
                loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView to get its layout params but not attached; the wrapper
        // adapter places it as the footer, hidden until a load starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 搜索. The word is sent as kw from page 1, and the answer replaces the shown lessons.
     */
    public void searchWithWord(String keyWord) {
        mKeyWord = keyWord;
        page = 1;
        mPartNews.clear();
        // Banners are kept. With page 1, the next finishTask does a full notifyDataSetChanged
        // rather than a range insert.
        mHeaderViewRecyclerAdapter.notifyDataSetChanged();
        loadData();
    }
}
