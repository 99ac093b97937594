/*
 * Shows a meeting or camp page in a WebView, with a button for joining it and a toolbar action
 * that opens the editor. The URL, attended state, meeting id and meeting-or-camp mode come from
 * the launching intent. When an id is given, the meeting info is fetched first to learn the
 * author, and the intent's URL is loaded whether that fetch succeeds or fails. The button joins
 * only while the user has not attended; a successful join switches it to the attended text. The
 * page is reloaded on every resume.
 */
package com.cs.party.module.gongzhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongzhi.MeetingInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ParterCampInfoActivity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.sure_btn)
    Button mSureBtn;

    /**
     * Decides the button text and whether a click sends a join request; defaults to true when the
     * intent lacks the extra.
     */
    private boolean attended = true;
    private boolean isMeeting = true;
    private String url;
    /**
     * Zero means no id was supplied, in which case no meeting info is fetched.
     */
    private int meeting_id;
    /**
     * Stays null until getCampInfo succeeds; rightClick treats null as the user not being the
     * author.
     */
    private MeetingInfo.MeetingBean mMeetingBean = null;
    @Override
    public int getLayoutId() {
        return R.layout.layout_parter_camp_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The WebView and toolbar are configured before the extras are read, so the first loadUrl
        // already uses these settings.
        initWebView();
        initToolBar();

        Intent intent = getIntent();
        if(null != intent){
            url = intent.getStringExtra("meeting_url");
            // Missing extras fall back to attended true, meeting mode true and id 0.
            attended = intent.getBooleanExtra("meeting_attened", true);
            meeting_id = intent.getIntExtra("meeting_id", 0);
            isMeeting = intent.getBooleanExtra("meeting_or_not",true);
        }
        // Both branches end in reloadView; the fetch only delays loading until mMeetingBean is set
        // or the request fails.
        if(meeting_id!= 0) {
            getCampInfo();
        } else {
            reloadView();
        }
        // The button text is picked from two flags: joined or not, and meeting or camp.
        if(attended){
            if(isMeeting) {
                mSureBtn.setText(R.string.attened_meeting);
            }else{
                mSureBtn.setText(R.string.attened_camp);
            }
        }
        else {
            if(isMeeting) {
                mSureBtn.setText(R.string.attend_meeting);
            }else{
                mSureBtn.setText(R.string.want_sign_in);
            }
        }
        mSureBtn.setOnClickListener(v->{
            // Clicks after joining do nothing, since finishTask sets attended once a join
            // succeeds.
            if(!attended) {
                joinMeeting();
            }
        });
    }

    private void initWebView(){
        // Enables JavaScript, lays content out in a single column and zooms out so the page fits
        // the screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page every time the activity returns to the foreground.
        mWebView.reload();
    }

    private void getCampInfo(){
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if(userData == null){
            ToastUtil.ShortToast(R.string.you_not_login);
            reloadView();
            return;
        }
        // subscribeOn puts the request on the io scheduler wherever it appears in the chain, so
        // results still arrive on the main thread; bindToLifecycle ties the request to this
        // activity's lifecycle.
        RetrofitHelper.getGongZhiAPI().getMeetingInfo(userData.getId(),meeting_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(info -> {
                    stopProgressDialog();
                    // Only the author id from this bean is used later; the page itself is still
                    // loaded from the intent's url.
                    mMeetingBean = info.getData();
                    Log.e("meeting_url", info.getData().getUrl());
                    this.reloadView();
                },e ->{
                    stopProgressDialog();
                    ToastUtil.ShortToast(e.getMessage());
                    this.reloadView();
                });
    }

    private void reloadView(){
        mWebView.loadUrl(url);
    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void rightClick() {
                UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
                // The editor opens only when the fetched author id equals the current user's id;
                // if the info was never fetched, the not-author toast is shown.
                if(mMeetingBean != null && mMeetingBean.getAuthorId() == userData.getId()) {
                    WritePTCampActivity.launch(AppManager.getAppManager().currentActivity(),
                            meeting_id);
                }else{
                    ToastUtil.ShortToast(R.string.you_are_not_author);
                }
            }
        });
    }

    private void joinMeeting(){
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
        if(userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        // Only the user id and meeting id are sent; the last three arguments are null.
        RetrofitHelper.getNewsAPI().joinMeeting(userData.getId(), meeting_id,null, null,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> startProgressDialog(false))
                .subscribe(status -> {
                    stopProgressDialog();
                    // The response's data text is shown to the user as a toast.
                    ToastUtil.ShortToast(status.getData());
                    finishTask();
                }, e -> {
                    stopProgressDialog();
                    Log.e("err", e.getMessage());
                    ToastUtil.ShortToast(e.getMessage());
                });
    }

    @Override
    public void finishTask() {
        // Marking attended makes later button clicks do nothing, with no further request.
        attended = true;
        mSureBtn.setText(isMeeting ? R.string.attened_meeting : R.string.attened_camp);
    }

    public static void launch(Activity activity, boolean meeting,String url, boolean attended, int meeting_id) {
        Intent intent = new Intent(activity, ParterCampInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These keys must match the ones initViews reads, including the spelling of
        // "meeting_attened".
        intent.putExtra("meeting_url",url);
        intent.putExtra("meeting_attened", attended);
        intent.putExtra("meeting_id", meeting_id);
        intent.putExtra("meeting_or_not",meeting);
        activity.startActivity(intent);
    }
}
