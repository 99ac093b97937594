/*
 * Shows a three-column grid of feature entries and sends each tapped entry to a web page, a native
 * screen or a toast. finishCreateView sets up the title bar and then builds the grid through
 * initRecyclerView. Most web entries read their address from the user's option data held by
 * UserUtil, while two entries need a logged-in user instead.
 */
package com.cs.party.module.gongzhi;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cs.party.R;
import com.cs.party.adapter.GongZhiAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.SearchActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.CustomEmptyView;
import com.cs.party.widget.TitleBar;

/**
 * 功能页面
 */
public class GongZhiFragment extends RxLazyFragment {

    TitleBar mTitleBar;
    RecyclerView mRecyclerView;
    CustomEmptyView mCustomEmptyView;

    private GongZhiAdapter mGongZhiAdapter;


    /**
     * Builds the fragment with the given text placed in its arguments under the key "agrs1".
     */
    public static GongZhiFragment newInstance(String text) {
        GongZhiFragment fragment = new GongZhiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The left button is hidden, so leftClick stays empty; the right button opens the search
        // screen.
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
        mGongZhiAdapter = new GongZhiAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mGongZhiAdapter);
        // Three columns per row; the adapter's getSpanSize decides how many of the three each
        // position takes, so a position returning 3 fills a whole row and one returning 1 takes a
        // single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mGongZhiAdapter.getSpanSize(position);
            }
        });
        // Positions are fixed indices into the adapter's items: 1, 2, 6, 7 and 8 open a web page
        // from the option bean, 3 and 5 need a logged-in user, 4 opens AdviceActivity, and any
        // other position, such as 0, does nothing.
        mGongZhiAdapter.setOnItemClickListener((position, viewHolder) -> {
            if (position == 7) {
                UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                // Only this entry tells the user that no option data is loaded; the other
                // bean-based entries silently do nothing when it is null.
                if (userOptionBean == null) {
                    ToastUtil.ShortToast(R.string.building);
                } else {
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), userOptionBean.getUrl_wdxx(), "我的消息");
                }
            } else if (position == 6) {
                UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                if (userOptionBean != null)
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), userOptionBean.getUrl_wjzc(), "文件政策");
            } else if (position == 4) {
                startActivity(AdviceActivity.class);
            } else if (position == 1) {
                //其他会议
                UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                if (userOptionBean != null)
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), userOptionBean.getUrl_lxhy(), "其他会议");
            } else if (position == 2) {
                //党群活动
                UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                if (userOptionBean != null)
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), userOptionBean.getUrl_dqhd(), "党群活动");
            } else if (position == 5) {
                if (UserUtil.getInstance().getUserData() == null) {
                    ToastUtil.ShortToast(R.string.you_not_login);
                } else {
                    // The address is a fixed base with the user's id appended, so a user with id
                    // 42 gets the base ending in userId=42. It opens through
                    // MainActivity.skipToWeb rather than WebActivity.
                    String uri = "https://party-portal.example/index.php/Home/Volunteer/home?userId="
                            + UserUtil.getInstance().getUserData().getId();
                    MainActivity.skipToWeb(uri, "志愿者服务");
                }
            } else if (position == 8) {
                UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                if (userOptionBean != null)
                    WebActivity.launch(AppManager.getAppManager().currentActivity(), userOptionBean.getUrl_pxhy(), "培训会议");
            } else if (position == 3) {
                if (UserUtil.getInstance().getUserData() == null) {
                    ToastUtil.ShortToast(R.string.you_not_login);
                } else {
                    startActivity(OnlineAnswerActivity.class);
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_gongzhi;
    }
}
