/*
 * Hosts two stacked fragments in one container, a party organization list and a web page, and
 * switches between them with hide and show rather than replacing them. The organization and member
 * tabs, SkipBean events from RxBus and the back button all go through showFragment, which updates
 * mCurrentfragment, the tab colors and icons, and whether the search bar or the title is shown.
 * Back on the web page returns to the list, and back on the list finishes the activity. On start
 * the activity also refreshes the logged-in user's profile into UserUtil, which the member tab
 * reads for its party id and url.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebFragment;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PartyOrganMgrActivity extends RxBaseActivity {
    /**
     * Modes accepted by showFragment; any other value does nothing.
     */
    private final static int MODE_LIST_FRAGMENT = 0;
    private final static int MODE_WEB_FRAGMENT = 1;

    ImageButton mBackBtn;
    SearchView mSearchView;
    ImageButton mMore;
    TextView mOrganization;
    TextView mParter;
    ImageView mOrganIcon;
    ImageView mParterIcon;
    TextView mTitle;
    LinearLayout mSearchLayout;

    private PtrInfoListFragment mListFragment;
    private WebFragment mWebFragment;
    /**
     * Whichever of the two fragments is currently shown; showFragment hides it before showing the
     * other, and back handling compares it with mListFragment.
     */
    private Fragment mCurrentfragment;


    @Override
    public int getLayoutId() {
        return R.layout.layout_party_organ_mgr;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Subscribed first, so SkipBean events reach switchPager from the start of the activity.
        initRxBus();
        mOrganization.setOnClickListener((v) -> {
            showFragment(MODE_LIST_FRAGMENT, null);
        });
        mParter.setOnClickListener((v) -> {
            // The member tab needs a logged-in user with a nonzero party id; with party id 0 the
            // tap is ignored without a message.
            if (UserUtil.getInstance().getUserData() == null) {
                ToastUtil.ShortToast(R.string.you_not_login);
                return;
            }
            if(UserUtil.getInstance().getUserData().getParty_id() == 0)return;
            showFragment(MODE_WEB_FRAGMENT, UserUtil.getInstance().getUserData().getParty_url());
        });
        mListFragment = new PtrInfoListFragment();
        mWebFragment = WebFragment.newInstance("");
        // Both fragments are added once with the web page hidden, so later switches only change
        // visibility and each fragment keeps its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.tb, mListFragment)
                .add(R.id.tb, mWebFragment)
                .hide(mWebFragment)
                .show(mListFragment)
                .commit();
        mCurrentfragment = mListFragment;


        // Clears the backgrounds of the query plate and the submit area inside the SearchView.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
             Log.e("<><><><>",s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                return false;
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {
        // Same rule as onBackPressed: from the web page go back to the list, and from the list
        // finish through AppManager.
        mBackBtn.setOnClickListener((v) -> {
            if (mCurrentfragment != mListFragment) {
                showFragment(MODE_LIST_FRAGMENT, null);
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(mCurrentfragment != mListFragment){
            showFragment(MODE_LIST_FRAGMENT, null);
        }else{
            AppManager.getAppManager().finishActivity();
        }
    }

    private void showFragment(int mode, String url) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (mode) {
            case MODE_LIST_FRAGMENT:
                // Already on the list: return before anything is committed, so the transaction is
                // dropped and the styling stays as it is.
                if (mCurrentfragment == mListFragment) {
                    return;
                }
                ft.hide(mCurrentfragment);
                mCurrentfragment = mListFragment;
                ft.show(mCurrentfragment).commit();
                mOrganization.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mParter.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mOrganIcon.setImageResource(R.mipmap.public_gongjian_icon03_hover);
                mParterIcon.setImageResource(R.mipmap.public_gongjian_icon01_mycourse);

                mSearchLayout.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.GONE);
                break;
            case MODE_WEB_FRAGMENT:
                // Login and a non-empty url are checked before the transaction is used; either
                // failure shows a toast and leaves the current page showing.
                if(UserUtil.getInstance().getUserData() == null){
                    ToastUtil.ShortToast(R.string.you_not_login);
                    return;
                }
                if(url == null || url.equals("")) {
                    ToastUtil.LongToast(R.string.no_party);
                    return;
                }
                // The web fragment is already added in initViews, so this add only applies if it
                // is not attached at this point.
                if (!mWebFragment.isAdded()) {
                    ft.add(R.id.tb, mWebFragment);
                }
                if (mCurrentfragment != mWebFragment) {
                    ft.hide(mCurrentfragment);
                    mCurrentfragment = mWebFragment;
                }
                // setUrl and the direct onResume call run on every web switch, even when the web
                // page is already current, since only the hide step is conditional.
                mWebFragment.setUrl(url);
                mWebFragment.onResume();
                ft.show(mWebFragment).commit();
                if(url == UserUtil.getInstance().getUserData().getParty_url()){
                    mOrganization.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    mParter.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    mOrganIcon.setImageResource(R.mipmap.public_gongjian_icon03);
                    mParterIcon.setImageResource(R.mipmap.public_gongjian_icon01_mycourse_hover);
                }

                // On the web page the search bar gives way to the centered title, and list mode
                // restores the search bar.
                mSearchLayout.setVisibility(View.GONE);
                mTitle.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void loadData() {
        // Refreshes the stored user from the profile endpoint; without a login nothing is
        // requested.
        UserDataInfo.UserBean userBean = UserUtil.getInstance().getUserData();
        if (userBean == null) {
            return;
        }
        RetrofitHelper.
                getLoginAPI().
                getProfile(userBean.getId()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(this.bindToLifecycle()).
                doOnNext(new Consumer<UserDataInfo>() {
                    @Override
                    public void accept(UserDataInfo userDataInfo) throws Exception {
                        // doOnNext stores the first profile entry into UserUtil before finishTask
                        // runs, replacing the user that the tabs read.
                        UserUtil.getInstance().
                                setUserData(userDataInfo.getData().get(0));
                    }
                }).
                subscribe(new Consumer<UserDataInfo>() {
                    @Override
                    public void accept(UserDataInfo userDataInfo) throws Exception {
                        finishTask();
                    }
                }, new Consumer<Throwable>() {
                    // Profile errors are ignored, and the stored user stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Target of the bus subscription: opens the event's url in the web page, subject to
     * showFragment's login and empty-url checks.
     */
    public void switchPager(ParterInfoActivity.SkipBean skipBean) {
        showFragment(MODE_WEB_FRAGMENT,skipBean.getUrl());
    }

    /**
     * Receives SkipBean events, such as the one PtrInfoFragment posts when a member is tapped, for
     * as long as bindToLifecycle allows. Each event is moved to the main thread before switchPager
     * touches fragments and views.
     */
    private void initRxBus() {
        /**
         * 接收跳转事件，切换到网页显示
         */
        RxBus.getInstance().
                toObserverable(ParterInfoActivity.SkipBean.class).
                compose(this.<ParterInfoActivity.SkipBean>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::switchPager);
    }
}
