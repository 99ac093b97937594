/*
 * Shows the user page: a vertical list from MyPageAdapter with pull-to-refresh and a title-bar
 * menu. finishCreateView builds the title bar, the list and the refresh layout. onResume redraws
 * the list and enables refresh only when UserUtil holds user data. A refresh runs two requests
 * that write their results into UserUtil before finishTask redraws, so the adapter reads shared
 * UserUtil state. The right title button asks MainActivity to show a top menu whose taps come back
 * to one listener.
 */
package com.cs.party.module.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cs.party.R;
import com.cs.party.adapter.MyPageAdapter;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.login.ResetPasswordActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;
import com.cs.party.widget.Dialog.ItemsDialogFragment;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyFragment extends RxLazyFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initRecyclerView; onResume, finishTask and freshAccountInfo dereference it.
     */
    private MyPageAdapter mMyPageAdapter;
    private String[] mDialogTypes = new String[]{"退出", "取消"};

    /**
     * Stores content under the argument key "agrs1", which Android keeps when it re-creates the
     * fragment.
     */
    public static MyFragment newInstance(String content) {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMyPageAdapter.notifyDataSetChanged();
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        // Refresh is allowed only when user data is stored, because loadData reads the user id
        // from it.
        mSwipeRefreshLayout.setEnabled(userData != null);
        if (userData != null) {
            mMyPageAdapter.freshCovert(userData.getPic());
        }
    }

    @Override
    public void finishCreateView(Bundle state) {

        // Shared by all top-menu items. MainActivity is looked up through AppManager on each tap;
        // when it is absent, the exit item and the menu hiding do nothing.
        View.OnClickListener listener = v -> {
            Activity activity = AppManager.getAppManager().returnActivity(MainActivity.class);
            MainActivity mMainActivity = null;
            if (activity != null) {
                mMainActivity = ((MainActivity) activity);
            }
            // Handles the ids TopPopWindow wires to its listener; any other id only hides the
            // menu.
            switch (v.getId()) {
                case R.id.exit:
                    if (mMainActivity != null) {
                        mMainActivity.showLoginoutDialog();
                    }
                    break;
                case R.id.change_pwd:
                    startActivity(ResetPasswordActivity.class);
                    break;
                case R.id.new_user_manage:
                    // The URL comes from the member info stored in UserUtil; with none stored, the
                    // tap is ignored.
                    UserOptionInfo.UserOptionBean userOptionBean = UserUtil.getInstance().getUserOptionBean();
                    if (userOptionBean != null) {
                        WebActivity.launch(activity, userOptionBean.getUrl_xyhsh(), "新用户审核");
                    }
                    break;
                case R.id.protocol:
                    MainActivity.skipToWebNotCheck("https://party-server.example/index.php/Home/Notice/info?id=85",
                            "隐私协议");
                    break;
                default:
                    break;
            }
            if (mMainActivity != null) {
                mMainActivity.hideTopMenuView();
            }
        };
        mTitleBar.hideLeftBtn();

        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Shows the menu with the right button and the shared listener, only when
                // MainActivity is registered in AppManager.
                Activity activity = AppManager.getAppManager().returnActivity(MainActivity.class);
                if (activity != null) {
                    MainActivity mMainActivity = ((MainActivity) activity);
                    mMainActivity.showTopMenuView(mTitleBar.getRightButton(), listener);
                }
            }
        });
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            loadData();
        });
    }

    @Override
    protected void initRecyclerView() {
        mMyPageAdapter = new MyPageAdapter(getActivity());
        mRecyclerView.setAdapter(mMyPageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void loadData() {
        // Two independent requests follow. In each, doOnNext stores the result in UserUtil before
        // the subscriber runs finishTask, so the redraw sees the new data; the profile request
        // keeps the first entry of its data list. bindToLifecycle ties each subscription to the
        // fragment's lifecycle.
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        //获取个人信息
        RetrofitHelper.getLoginAPI()
                .getProfile(userData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .doOnNext(infoBean -> UserUtil.getInstance().setUserData(infoBean.getData().get(0)))
                .subscribe(infoBean -> finishTask(), throwable -> {
                    // Only the profile request's failure stops the spinner.
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.LongToast(throwable.getMessage());
                });

        // Its success also calls finishTask, so the first success of the two stops the spinner and
        // each success redraws the list. Its failure only shows a toast.
        RetrofitHelper.getUserAPI().memberInfo(userData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .doOnNext(userOptionInfo -> UserUtil.getInstance().setUserOptionBean(userOptionInfo.getData()))
                .subscribe(userOptionInfo -> finishTask(), throwable -> ToastUtil.LongToast(throwable.getMessage()));
    }

    /**
     * Runs once per successful request, up to twice per refresh.
     */
    @Override
    protected void finishTask() {
        mSwipeRefreshLayout.setRefreshing(false);
        mMyPageAdapter.notifyDataSetChanged();
    }

    public void freshAccountInfo() {
        mMyPageAdapter.freshUserData();
    }

    /**
     * Needs an attached fragment, because it takes the fragment manager from getActivity().
     */
    private void showBottomDialog() {
        new ItemsDialogFragment().show("请选择证件类型", mDialogTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, getActivity().getSupportFragmentManager());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my;
    }
}
