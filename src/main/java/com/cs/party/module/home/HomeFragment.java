/*
 * Builds the home screen: a swipe-to-refresh list of four sections (a banner, a fixed item block,
 * and two grouped news lists). loadData fetches the banner list and two news lists (requested with
 * 0 and 1) in parallel and waits for all three. It then rebuilds the shared fields banners,
 * mDjNews and mTgNews and hands them to finishTask, which adds the sections on the first load and
 * refreshes the news sections on later loads. The list is set up only once, on the first lazyLoad
 * call that finds the fragment both prepared and visible; pull-to-refresh and later loads reuse
 * it.
 */
package com.cs.party.module.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.cs.party.R;
import com.cs.party.adapter.sections.BannerSection;
import com.cs.party.adapter.sections.HomeItemSection;
import com.cs.party.adapter.sections.HomeNewsDJSection;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.home.HomeBannerInfo;
import com.cs.party.entity.home.NewsInfo;
import com.cs.party.module.common.SearchActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.widget.TitleBar;
import com.cs.party.widget.banner.BannerEntity;
import com.cs.party.widget.sectioned.SectionedRecyclerViewAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends RxLazyFragment {

    RecyclerView                          mRecyclerView;

    private SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;

    SwipeRefreshLayout mSwipeRefreshLayout;

    GridLayoutManager mGridLayoutManager;

    TitleBar mTitleBar;

    /**
     * Refilled on every load. The same list object is passed to BannerSection when that section is
     * first created.
     */
    private List<BannerEntity> banners    = new ArrayList<>();
    /**
     * News items from the request with argument 0, split into groups of up to three by
     * formateNewsList; this list object is passed to the "dj" section.
     */
    List<List<NewsInfo.News>>  mDjNews   = new ArrayList<>();
    /**
     * Same grouping for the request with argument 1, used by the "tg" section.
     */
    List<List<NewsInfo.News>>  mTgNews   = new ArrayList<>();


    /**
     * Stores the argument under the key "agrs1". Nothing in this class reads it back.
     */
    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        Bundle       args     = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * The right title button opens SearchActivity, and the left button is hidden. Setting
     * isPrepared before calling lazyLoad lets the first load start here if the fragment is already
     * visible; otherwise it waits for a later lazyLoad call.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mTitleBar.hideLeftBtn();
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                startActivity(SearchActivity.class);
            }
        });

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are not declared here; both must be true, so a fragment that is
        // still hidden or has no views yet does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        initRefreshLayout();
        loadData();
        // Clearing the flag makes the setup run once. Another scroll listener and a new adapter
        // are not created if lazyLoad is called again.
        isPrepared = false;
    }

    @Override
    protected void initRefreshLayout() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull reloads all three requests; the spinner is stopped in finishTask or in the error
        // handler.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            Log.e("-----------", "fresh");
            loadData();
        });
    }


    @Override
    protected void loadData() {
        // Banner and both news lists are loaded together; the sections are refreshed once all have arrived
        Observable.zip(RetrofitHelper.getHomeAPI().getBannerList(0),
                RetrofitHelper.getHomeAPI().getNewsArticle(0),
                RetrofitHelper.getHomeAPI().getNewsArticle(1),
                new Function3<HomeBannerInfo, NewsInfo, NewsInfo, String>() {
                    @Override
                    public String apply(HomeBannerInfo info, NewsInfo newsDJInfo, NewsInfo newsTGInfo) throws Exception {
                        // Cleared first, so a refresh replaces the banners instead of appending to
                        // them.
                        banners.clear();
                        for (int i = 0; i < info.getData().size(); i++) {

                            HomeBannerInfo.BannerBean banner = info.getData().get(i);
                            banners.add(new BannerEntity(banner.getUrl(), banner.getTitle(), banner.getPic()));
                        }

                        formateNewsList(newsDJInfo.getData(), newsTGInfo.getData());
                        // The returned value only signals that all three results were processed;
                        // the subscriber ignores it.
                        return "successs";
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(s -> {
                    // Runs on the main thread because of observeOn, so finishTask can touch the
                    // adapter. bindToLifecycle drops the result if the fragment's lifecycle has
                    // ended.
                    finishTask();
                }, e -> {
                    // If any of the three requests fails, zip fails as a whole, so no section is
                    // updated; only the refresh spinner is stopped.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Log.e("homepage", String.valueOf(e.getMessage()));
                });

    }

    @Override
    protected void initRecyclerView() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A direction of -1 asks whether the list can still scroll toward its top.
                // Pull-to-refresh is enabled only when the list is already at the top, so an
                // upward drag inside the list scrolls it instead.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                mSwipeRefreshLayout.setEnabled(!canScrollUp);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        // With a span count of 1 and every span size 1, each row takes the full width, so the grid
        // behaves like a single-column list.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mSectionedRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Splits each list into groups of three in order. For example, 7 items give [0,1,2], [3,4,5],
     * [6]. A group is stored only when the next group starts or after the loop. Both output lists
     * are cleared first, so a refresh replaces the old groups.
     */
    private void formateNewsList(List<NewsInfo.News> djList, List<NewsInfo.News> tgList) {
        mDjNews.clear();
        mTgNews.clear();
        List<NewsInfo.News> djGroup = new ArrayList<>();
        for (int i = 0; i < djList.size(); i++) {
            if (i % 3 == 0) {
                if (i != 0) {
                    mDjNews.add(djGroup);
                }
                djGroup = new ArrayList<>();
            }
            djGroup.add(djList.get(i));
        }
        // The last, possibly short, group is added after the loop. An empty input still produces
        // one empty group.
        mDjNews.add(djGroup);

        List<NewsInfo.News> tgGroup = new ArrayList<>();
        for (int i = 0; i < tgList.size(); i++) {
            if (i % 3 == 0) {
                if (i != 0) {
                    mTgNews.add(tgGroup);
                }
                tgGroup = new ArrayList<>();
            }
            tgGroup.add(tgList.get(i));
        }
        mTgNews.add(tgGroup);
    }

    /**
     * Sections are looked up by key, so repeated loads do not add duplicates. The "banner" and
     * "item" sections are created only on the first call and are not refreshed here.
     */
    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);

        if (mSectionedRecyclerViewAdapter.getSection("banner") == null) {
            mSectionedRecyclerViewAdapter.addSection("banner", new BannerSection(getActivity(), banners));
        }
        if (mSectionedRecyclerViewAdapter.getSection("item") == null) {
            mSectionedRecyclerViewAdapter.addSection("item", new HomeItemSection(getActivity()));
        }

        if (mSectionedRecyclerViewAdapter.getSection("dj") == null) {
            // Both news sections use HomeNewsDJSection and differ only in the grouped list they
            // get. On later loads, freshData passes in the regrouped list instead.
            mSectionedRecyclerViewAdapter.addSection("dj", new HomeNewsDJSection(getActivity(), getFragmentManager(), mDjNews));
        } else {
            ((HomeNewsDJSection)mSectionedRecyclerViewAdapter.getSection("dj")).freshData(mDjNews);
        }

        if (mSectionedRecyclerViewAdapter.getSection("tg") == null) {
            mSectionedRecyclerViewAdapter.addSection("tg", new HomeNewsDJSection(getActivity(), getFragmentManager(), mTgNews));
        } else {
            ((HomeNewsDJSection)mSectionedRecyclerViewAdapter.getSection("tg")).freshData(mTgNews);
        }

        // Redraws every section in one pass after all of them have been added or refreshed.
        mSectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
