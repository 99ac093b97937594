/*
 * Shows a three-column grid of entries under a title bar and routes each tapped adapter position
 * to a destination. Some positions open an activity directly. Others open a web page whose address
 * comes from the member option data cached in UserUtil. When that cache is empty, positions 4, 5
 * and 10 first fetch it from the user API with the logged-in user's id, store it back into
 * UserUtil, and then open the page, so later taps skip the network. Positions 7 and 8 read the
 * same cache but do nothing while it is empty.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.GongJianAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.SearchActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.CustomEmptyView;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GongJianFragment extends RxLazyFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    private GongJianAdapter mGongJianAdapter;

    /**
     * Creates the fragment with param1 stored in its arguments Bundle under the key "agrs1"; any
     * code reading it back must use that exact key.
     */
    public static GongJianFragment newInstance(String param1) {
        GongJianFragment fragment = new GongJianFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The left button is hidden, so the empty leftClick below only satisfies the callback
        // interface.
        this.mTitleBar.hideLeftBtn();
        this.mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                // The right title-bar button is the only entry point to the search screen from
                // here.
                startActivity(SearchActivity.class);
            }
        });
        // The grid and its click routing are built before loadData runs, so the adapter exists by
        // then.
        initRecyclerView();
        loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gongjian;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initRecyclerView() {
        // The adapter also decides each item's width in spans through getSpanSize, which the
        // lookup below forwards to.
        mGongJianAdapter = new GongJianAdapter(this.mRecyclerView);
        this.mRecyclerView.setAdapter(mGongJianAdapter);
        // Each row has 3 spans: an item whose getSpanSize returns 3 fills a whole row, and one
        // returning 1 takes a third of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mGongJianAdapter is assigned above, before the layout manager is attached and
                // can call this lookup.
                return mGongJianAdapter.getSpanSize(position);
            }
        });
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        // Positions are adapter positions; position 0 and anything above 10 match no branch, so
        // tapping them does nothing.
        this.mGongJianAdapter.setOnItemClickListener((position, holder) -> {
            if (position == 1) {
                startActivityForResult(PartyOrganMgrActivity.class, -1);
            } else if (position == 2) {
                startActivityForResult(ParterInfoActivity.class, -1);
            } else if (position == 3) {
                startActivity(CorporateInfoActivity.class);
            } else if (position == 4) {
                skipToDyjc();
            } else if (position == 5) {
                skipToFzdyqk();
            } else if (position == 6) {
                startActivity(ParterLessonActivity.class);
            } else if (position == 7) {
                // Uses only the cached option data; if nothing has been cached yet, the tap is
                // ignored rather than triggering a fetch.
                UserOptionInfo.UserOptionBean optionBean = UserUtil.getInstance().getUserOptionBean();
                if (optionBean != null) {
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), optionBean.getUrl_djxw(), "党建要闻");
                }
            } else if (position == 8) {
                UserOptionInfo.UserOptionBean optionBean = UserUtil.getInstance().getUserOptionBean();
                if (optionBean != null) {
                    // Like position 7, but it uses the url_tgyw address and opens through
                    // launchWtihRightBtn with an extra argument of 1.
                    WebActivity.launchWtihRightBtn(AppManager.getAppManager().currentActivity(), optionBean.getUrl_tgyw(), "陶谷新闻", 1);
                }
            } else if (position == 9) {
                startActivity(VoteActivity.class);
            } else if (position == 10) {
                // A logged-in user is required because a fetch needs the user's id; without one, a
                // short toast is shown and nothing opens.
                UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
                if (userBean == null) {
                    ToastUtil.ShortToast(R.string.you_not_login);
                    return;
                }
                UserOptionInfo.UserOptionBean optionBean = UserUtil.getInstance().getUserOptionBean();
                if (optionBean == null) {
                    // The request runs on the io scheduler and delivers on the main thread, where
                    // the activity can be started. bindToLifecycle ties the request to the
                    // fragment's lifecycle so it is disposed with it.
                    RetrofitHelper.getUserAPI()
                            .memberInfo(userBean.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .doOnNext(new Consumer<UserOptionInfo>() {
                                @Override
                                public void accept(UserOptionInfo info) throws Exception {
                                    // Caching the response here lets later taps on positions 4, 5,
                                    // 7, 8 and 10 use the stored addresses without another
                                    // request.
                                    UserUtil.getInstance().setUserOptionBean(info.getData());
                                    WebActivity.launch(getActivity(), info.getData().getUrl_dwgz(), "党务工作");
                                }
                            })
                            .subscribe(new Consumer<UserOptionInfo>() {
                                @Override
                                public void accept(UserOptionInfo status) throws Exception {
                                    // By the time this runs, doOnNext has already cached the data
                                    // and opened the page.
                                    finishTask();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed request never reaches doOnNext, so the cache stays
                                    // as it was and the next tap tries the fetch again.
                                    ToastUtil.LongToast(throwable.getMessage());
                                }
                            });
                } else {
                    // The cache is already filled, so the url_dwgz page opens with no network
                    // call.
                    WebActivity.launch(getActivity(), optionBean.getUrl_dwgz(), "党务工作");
                }
            }
        });
    }

    /**
     * Follows the same login check and cache-or-fetch flow as position 10, but opens the url_dyjc
     * address.
     */
    private void skipToDyjc() {
        UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
        if (userBean == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        UserOptionInfo.UserOptionBean optionBean = UserUtil.getInstance().getUserOptionBean();
        if (optionBean == null) {
            RetrofitHelper.getUserAPI()
                    .memberInfo(userBean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnNext(new Consumer<UserOptionInfo>() {
                        @Override
                        public void accept(UserOptionInfo info) throws Exception {
                            UserUtil.getInstance().setUserOptionBean(info.getData());
                            WebActivity.launch(getActivity(), info.getData().getUrl_dyjc(), "奖惩情况");
                        }
                    })
                    .subscribe(new Consumer<UserOptionInfo>() {
                        @Override
                        public void accept(UserOptionInfo status) throws Exception {
                            finishTask();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.LongToast(throwable.getMessage());
                        }
                    });
        } else {
            WebActivity.launch(getActivity(), optionBean.getUrl_dyjc(), "奖惩情况");
        }
    }

    /**
     * Follows the same login check and cache-or-fetch flow as position 10, but opens the
     * url_fzdyqk address.
     */
    private void skipToFzdyqk() {
        UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
        if (userBean == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        UserOptionInfo.UserOptionBean optionBean = UserUtil.getInstance().getUserOptionBean();
        if (optionBean == null) {
            RetrofitHelper.getUserAPI()
                    .memberInfo(userBean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnNext(new Consumer<UserOptionInfo>() {
                        @Override
                        public void accept(UserOptionInfo info) throws Exception {
                            UserUtil.getInstance().setUserOptionBean(info.getData());
                            WebActivity.launch(getActivity(), info.getData().getUrl_fzdyqk(), "发展党员情况");
                        }
                    })
                    .subscribe(new Consumer<UserOptionInfo>() {
                        @Override
                        public void accept(UserOptionInfo status) throws Exception {
                            finishTask();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.LongToast(throwable.getMessage());
                        }
                    });
        } else {
            WebActivity.launch(getActivity(), optionBean.getUrl_fzdyqk(), "发展党员情况");
        }
    }
}
