/*
 * Hosts three fragments in one container and swaps them with hide/show transactions: a searchable
 * list, a detail view for one party, and a web page loaded from a profile URL. Taps on the two
 * header tabs, SkipBean events from RxBus and the back key all lead to switchPager or
 * showFragment, which keep mCurrentfragment pointing at the visible fragment. A web page opens
 * only after getUserH5Url has fetched its URL over the network. mSkipBean keeps the last mode-0
 * request, so leaving a web page returns to that detail view instead of the list.
 */
package com.cs.party.module.gongjian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.common.WebFragment;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.rxbus.RxBus;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 公建界面
 */

public class ParterInfoActivity extends RxBaseActivity {
    /**
     * These view fields are filled in by ParterInfoActivity_ViewBinding and set back to null by
     * its unbind.
     */
    ImageButton mBackBtn;
    SearchView mSearchView;
    LinearLayout mSearchContent;
    ImageButton mMore;
    TextView mOrganization;
    TextView mParter;
    ImageView mOrganIcon;
    ImageView mParterIcon;
    TextView mTitle;
    private PtrInfoListFragment mListFragment;
    /**
     * The fragment now visible; every branch of showFragment checks and updates it, and the back
     * handlers and search listeners read it.
     */
    private Fragment mCurrentfragment;
    private PtrInfoFragment mInfoFragment;
    /**
     * Created on the first web request and then reused with each new URL.
     */
    private WebFragment mWebFragment;

    /**
     * Modes for showFragment; any value other than 0 or 1 falls through to the web branch.
     */
    private static final int MODE_LIST_FRAGMENT = 0;
    private static final int MODE_INFO_FRAGMENT = 1;
    private static final int MODE_WEB_FRAGMENT = 2;

    /**
     * Last mode-0 SkipBean received from RxBus; it is cleared when the user opens their own
     * profile, so back from that page goes to the list.
     */
    private SkipBean mSkipBean;

    /**
     * Navigation request: mode 0 opens the detail fragment for id and partyName, and any other
     * mode loads the web profile for id; switchPager never reads url.
     */
    public static class SkipBean {
        private int mode;
        private int id;
        private String url;
        private String partyName;

        public SkipBean(int mode, int id, String url) {
            this.mode = mode;
            this.id = id;
            this.url = url;
        }

        public SkipBean(int mode, int id, String url, String name) {
            this.mode = mode;
            this.id = id;
            this.url = url;
            partyName = name;
        }


        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPartyName() {
            return partyName;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRxBus();
        mOrganization.setOnClickListener(view ->
                showFragment(MODE_LIST_FRAGMENT, null, 0, null));
        mParter.setOnClickListener(view -> {
            if (UserUtil.getInstance().getUserData() == null) {
                ToastUtil.ShortToast(R.string.you_not_login);
                return;
            }
            // Own profile: dropping the remembered request makes back lead to the list rather than
            // to an earlier detail page.
            mSkipBean = null;
            getUserH5Url(UserUtil.getInstance().getUserData().getId());
        });
        // Only the list is added here; the info fragment is added on its first use in
        // showFragment, and the web fragment is created there.
        mListFragment = new PtrInfoListFragment();
        mInfoFragment = new PtrInfoFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.tb, mListFragment)
                .show(mListFragment)
                .commit();
        mCurrentfragment = mListFragment;
        // Removes the default backgrounds of the query field and the submit area.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Search applies only while the list is shown; returning false leaves the
                // SearchView's default submit handling in place.
                if (mCurrentfragment == mListFragment)
                    mListFragment.searchWithWord(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mCurrentfragment == mListFragment) {
                    // Only clearing the box triggers a search, with the empty string, so typing
                    // alone never queries the list.
                    if (newText.equals("")) {
                        mListFragment.searchWithWord(newText);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initToolBar() {
        mBackBtn.setOnClickListener(view -> {
            // Same rules as onBackPressed: from a web page opened after a detail request, go back
            // to that detail; otherwise go to the list, and from the list close the activity.
            if (mCurrentfragment == mWebFragment && mSkipBean != null) {
                switchPager(mSkipBean);
                return;
            }
            if (mCurrentfragment != mListFragment) {
                showFragment(MODE_LIST_FRAGMENT, null, 0, null);
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    private void showFragment(int mode, String url, int partyID, String partyName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (mode) {
            case MODE_LIST_FRAGMENT:
                // Already on the list: return at once, leaving the begun transaction uncommitted.
                if (mCurrentfragment == mListFragment) return;
                // The assignment inside show() runs after hide() has already taken the old
                // fragment.
                transaction.hide(mCurrentfragment).show(mCurrentfragment = mListFragment).commit();
                mOrganization.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mParter.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mOrganIcon.setImageResource(R.mipmap.public_gongjian_icon03_hover);
                mParterIcon.setImageResource(R.mipmap.public_gongjian_icon01_mycourse);
                mSearchContent.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.GONE);
                break;
            case MODE_INFO_FRAGMENT:
                // Unlike the other branches, this one leaves the header tab colors, search bar and
                // title unchanged.
                transaction.hide(mCurrentfragment);
                // partyID and partyName are set before add or reload so the fragment works with
                // the new party.
                mInfoFragment.partyID = partyID;
                mInfoFragment.partyName = partyName;
                if (!mInfoFragment.isAdded()) {
                    transaction.add(R.id.tb, mInfoFragment);
                } else {
                    // Already added: reload so it shows the new party rather than the previous
                    // one.
                    mInfoFragment.reload();
                }
                transaction.show(mInfoFragment).commit();
                mCurrentfragment = mInfoFragment;
                break;
            case MODE_WEB_FRAGMENT:
            // Any unknown mode is treated as a web request.
            default:
                if (UserUtil.getInstance().getUserData() == null) {
                    ToastUtil.ShortToast(R.string.you_not_login);
                    return;
                }
                if (mWebFragment == null) {
                    transaction.add(R.id.tb, mWebFragment = WebFragment.newInstance(url));
                } else {
                    mWebFragment.setUrl(url);
                    mWebFragment.reloadWebView(url);
                }
                // When the web page is already visible only its URL changes; hiding it here would
                // hide the fragment about to be shown.
                if (mCurrentfragment != mWebFragment) {
                    transaction.hide(mCurrentfragment);
                    mCurrentfragment = mWebFragment;
                }
                transaction.show(mWebFragment).commit();
                mOrganization.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mParter.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mOrganIcon.setImageResource(R.mipmap.public_gongjian_icon03);
                mParterIcon.setImageResource(R.mipmap.public_gongjian_icon01_mycourse_hover);
                mSearchContent.setVisibility(View.GONE);
                mTitle.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a detail request for party 5 followed by a web request for 5 leaves mSkipBean
        // on the first; back then calls switchPager with it and shows the detail for 5 again.
        if (mCurrentfragment == mWebFragment && mSkipBean != null) {
            switchPager(mSkipBean);
            return;
        }
        if (mCurrentfragment != mListFragment) {
            showFragment(MODE_LIST_FRAGMENT, null, 0, null);
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    public void switchPager(SkipBean bean) {
        // Mode 0 shows the detail at once; any other mode first fetches the profile URL for the
        // id.
        if (bean.getMode() == 0) {
            showFragment(MODE_INFO_FRAGMENT, null, bean.getId(), bean.getPartyName());
        } else {
            getUserH5Url(bean.getId());
        }
    }

    private void getUserH5Url(int partyId) {
        // The request runs on the io scheduler and delivers on the main thread; bindToLifecycle
        // ends it with the activity's lifecycle, and the progress dialog opens on subscribe.
        RetrofitHelper.getLoginAPI().getProfile(partyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnSubscribe(s -> startProgressDialog(false))
                .subscribe(info -> {
                    // Uses the URL of the first entry in the response data; the dialog is closed
                    // in finishLoadUserData.
                    finishLoadUserData(partyId, info.getData().get(0).getUrl());
                }, e -> {
                    stopProgressDialog();
                    // On failure the dialog is closed and the error message shown, leaving the
                    // current fragment in place.
                    ToastUtil.LongToast(e.getMessage());
                });
    }

    private void finishLoadUserData(int partyId, String url) {
        stopProgressDialog();
        // partyId is passed along, but the web branch of showFragment does not read it.
        showFragment(MODE_WEB_FRAGMENT, url, partyId, null);
    }

    private void initRxBus() {
        // Events are observed on the main thread because the handler changes fragments and views.
        RxBus.getInstance().toObserverable(SkipBean.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skipBean -> {
                    // Only mode 0 requests are remembered.
                    if (skipBean.getMode() == 0) {
                        mSkipBean = skipBean;
                    }
                    switchPager(skipBean);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_parter_info;
    }
}
