/*
 * Full-text search screen: the search button accepts a keyword and starts again at page one, and
 * scrolling near the end raises the page number and loads again. Each response goes into the
 * shared mNews list, which the adapter draws and the item click reads. Page one replaces the list
 * and later pages append to it. Tapping a result goes through WebActivity.launch, which opens the
 * login page instead when no user is stored.
 */
package com.cs.party.module.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.adapter.SearchAdapter;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.news.SearchNewsInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.EndlessRecyclerOnScrollListener;
import com.cs.party.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 全文搜索：按关键字分页查询 NewsService.search，点一条打开它的网页。
 */
public class SearchActivity extends RxBaseActivity {

    /**
     * 搜索范围：0 = 全部
     */
    private static final int SEARCH_TYPE_ALL = 0;

    private TitleBar mTitleBar;
    private EditText mSearchEdit;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Handed to SearchAdapter, and the item click reads it too, so it changes only in loadData,
     * followed by notifyDataSetChanged.
     */
    private final List<SearchNewsInfo.NewsBean> mNews = new ArrayList<>();
    /**
     * Every page request uses this keyword, which changes only when search() accepts input, so
     * loading more pages keeps the last accepted keyword even if the text box was edited since.
     */
    private String mKeyWord = "";
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleBar = findViewById(R.id.title_bar);
        mSearchEdit = findViewById(R.id.search_edit);
        mRecyclerView = findViewById(R.id.recycle);
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
        initRecyclerView();
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchAdapter(mRecyclerView, mNews);
        mAdapter.setOnItemClickListener((position, holder) -> {
            SearchNewsInfo.NewsBean bean = mNews.get(position);
            WebActivity.launch(this, bean.getUrl(), bean.getTitle());
        });
        mRecyclerView.setAdapter(mAdapter);
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The page is raised before the request, so after page 1 the scroll listener makes
                // loadData ask for page 2.
                page++;
                loadData();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    private void search() {
        String kw = mSearchEdit.getText().toString().trim();
        // Input is trimmed first, so text made only of spaces counts as empty and sends no
        // request.
        if (kw.isEmpty()) {
            ToastUtil.ShortToast("请输入搜索内容");
            return;
        }
        mKeyWord = kw;
        // Going back to page 1 makes loadData clear the old results before adding new ones.
        page = 1;
        // The scroll listener's own paging is reset too, so load-more can fire again for the new
        // result set.
        mEndlessRecyclerOnScrollListener.refresh();
        loadData();
    }

    @Override
    public void loadData() {
        UserDataInfo.UserBean user = UserUtil.getInstance().getUserData();
        // A guest search sends a null user id instead of stopping; the request runs on the IO
        // scheduler, its result is handled on the main thread, and bindToLifecycle ties it to this
        // activity.
        RetrofitHelper.getNewsAPI().search(SEARCH_TYPE_ALL, user == null ? null : user.getId(), page, mKeyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(true))
                .subscribe(info -> {
                    stopProgressDialog();
                    if (page == 1) {
                        mNews.clear();
                    }
                    mNews.addAll(info.getData());
                    // The empty hint shows only for a first page; an empty later page just adds
                    // nothing.
                    if (page == 1 && mNews.isEmpty()) {
                        ToastUtil.ShortToast("没有找到相关内容");
                    }
                    finishTask();
                }, throwable -> {
                    // The throwable's message is shown; for a server refusal it is the msg text
                    // from CustomGsonConverterFactory.
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    @Override
    public void finishTask() {
        mAdapter.notifyDataSetChanged();
    }
}
