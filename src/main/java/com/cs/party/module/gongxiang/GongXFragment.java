/*
 * Shows a vertical list in a fragment and sends taps on rows 1, 2 and 3 to a resource-sharing web
 * page, the points management screen, or a points-exchange web page. The title bar's left button
 * is hidden and its right button opens the search screen. Rows 2 and 3 first check that UserUtil
 * holds a logged-in user, and show a not-logged-in toast if it does not. For row 3, the member
 * option data that holds the exchange URL is read from UserUtil; when it is absent it is fetched
 * from the server and cached, so later taps skip the request.
 */
package com.cs.party.module.gongxiang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.adapter.GongXiangAdapter;
import com.cs.party.base.BaseRecyclerViewAdapter;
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
import io.reactivex.schedulers.Schedulers;

public class GongXFragment extends RxLazyFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    private GongXiangAdapter mGongXiangAdapter;


    /**
     * Passes the string to the fragment through its arguments Bundle under the key "agrs1".
     */
    public static GongXFragment newInstance(String agrs) {
        GongXFragment fragment = new GongXFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", agrs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gongxiang;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // With the left button hidden, only the right button acts, and it opens SearchActivity.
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
        initRecyclerView();
    }

    @Override
    protected void initRecyclerView() {
        // The adapter is built on this same RecyclerView, and the click listener set below is
        // attached to this instance.
        mGongXiangAdapter = new GongXiangAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mGongXiangAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置点击事件
        mGongXiangAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder) {
                // Positions are matched exactly, so any other position, including 0, does nothing.
                // Row 1 needs no login, only a cached option bean; if that bean is null the tap is
                // silently ignored.
                if (position == 1) {
                    UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                    if (userOptionBean != null) {
                        WebActivity.launch(AppManager.getAppManager().currentActivity(),userOptionBean.getUrl_zygx(),"资源共享");
                    }
                } else if (position == 2) {
                    // Row 2 only needs a cached user and makes no server call before opening
                    // IntegralMgrActivity.
                    if(UserUtil.getInstance().getUserData() == null){
                        ToastUtil.ShortToast(R.string.you_not_login);
                    }else {
                        startActivity(IntegralMgrActivity.class);
                    }
                } else if (position == 3) {
                    skipToDuihuan();
                }
            }
        });
    }

    /**
     * Opens the points-exchange page for the logged-in user. A cached option bean is used
     * directly. Otherwise memberInfo is requested with the user's id on an io thread, handled on
     * the main thread, and composed with bindToLifecycle().
     */
    private void skipToDuihuan(){
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
        // Nothing is cached yet, so the response is stored before the page is launched; the next
        // tap then takes the else branch.
        if (userOptionBean == null) {
            RetrofitHelper.getUserAPI().memberInfo(userData.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnNext(userOptionInfo -> {
                                // Caching the bean here also lets a later row 1 tap find its URL.
                                UserUtil.getInstance().setUserOptionBean(userOptionInfo.getData());
                                WebActivity.launch(getActivity(),userOptionInfo.getData().getUrl_jfdh(),"积分兑换");
                            }
                    )
                    .subscribe(userOptionInfo -> finishTask(), throwable -> {
                        // On failure the throwable's message is shown as a long toast, and nothing
                        // is cached or launched.
                        ToastUtil.LongToast(throwable.getMessage());
                    });

        } else {
            WebActivity.launch(getActivity(),userOptionBean.getUrl_jfdh(),"积分兑换");
        }
    }

}
