/*
 * Shows one training meeting and handles QR sign-in at that meeting. The meeting id arrives in the
 * launch intent, and freshNewsInfo loads the meeting's details, which reloadView puts into the web
 * view, title and sign button. The sign button starts a QR scan and starts location updates, whose
 * listener keeps the latest coordinates. onActivityResult hands the scanned text to joinMeeting,
 * which sends it with the user, the meeting id and those coordinates. On success, finishTask moves
 * the button label on and opens the sign result screen. The register button opens minutes
 * registration for leaders only, and the location client is stopped in onDestroy.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.module.common.ScanActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.DateUtil;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.widget.TitleBar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class TrainMeetingInfoActivity extends RxBaseActivity {


    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    @BindView(R.id.regist_btn)
    Button mRegisterBtn;


    /**
     * Configured in initViews to scan only QR codes, using ScanActivity.
     */
    IntentIntegrator mIntegrator;
    /**
     * Stays null until freshNewsInfo succeeds; until then the sign button does nothing.
     */
    private com.cs.party.entity.gongzhi.MeetingInfo.MeetingBean mMeetingBean;
    private PermissionsChecker mPermissionsChecker;

    LocationClient mLocationClient = null;

    BDAbstractLocationListener mLocationListener = null;
    /**
     * These hold 0 until the first location fix, so a scan finished before any fix sends "0.0" for
     * both coordinates.
     */
    private double mLatitude = 0d;
    private double mLongitude = 0d;

    private static final int REQUEST_CODE = 0;

    /**
     * These location permissions are checked with lacksPermissions and requested through
     * PermissionsActivity.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private String mMeetingUrl = "";

    /**
     * The value is −1 until the meeting info sets it from the server; finishTask steps it on by
     * one after each successful sign-in.
     */
    private int isJoin = -1;
    private int mMeeting_id = 0;
    private String mMeetingTitle = "";

    private String meeting_start = "";
    private String meeting_end = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, such as the
        // permissions screen. Its contents are null when the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Log.e("TrainMeetingInfoActivity", "取消扫描");
            } else {
                Log.e("扫描结果", result.getContents());
                // The raw scanned text is sent as the meeting code.
                joinMeeting(result.getContents());
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps page navigation inside this WebView, and the override
        // keeps the default handling.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The web view must be set up before freshNewsInfo, whose callback loads the meeting URL
        // into it.
        initWebView();
        initToolBar();

        Intent intent = this.getIntent();

        if (intent != null) {
            // The id falls back to 0 when the extra is absent.
            mMeeting_id = intent.getIntExtra("meeting_id", 0);
        }
        freshNewsInfo();

        mPermissionsChecker = new PermissionsChecker(this);

        // Must follow the creation of mPermissionsChecker, which initLocationUtil uses.
        initLocationUtil();

        mIntegrator = new IntentIntegrator(this);
        mIntegrator.setOrientationLocked(true);
        mIntegrator.setPrompt("");
        mIntegrator.setCameraId(0);//前置或者后置摄像头
        mIntegrator.setBeepEnabled(false);
        mIntegrator.setDesiredBarcodeFormats("QR_CODE");
        mIntegrator.setCaptureActivity(ScanActivity.class);

        // A non-leader's button is only greyed and stays clickable; onClickRegistBtn shows the
        // refusal.
        if (UserUtil.getInstance().getUserData() != null && UserUtil.getInstance().getUserData().getIsLeader() == 0) {
            mRegisterBtn.setTextColor(Color.GRAY);
        }
    }

    private void initLocationUtil() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        int span = 1000;
        // With a 1000 ms interval the client reports repeatedly. Each report overwrites the stored
        // coordinates, so joinMeeting sends the latest fix.
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        mLocationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                Log.e("--------location", String.valueOf(bdLocation.getLatitude()) + "---" + String.valueOf(bdLocation.getLongitude()));
                // Only the latest fix is kept; earlier fixes are overwritten.
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
            }
        };
        mLocationClient = new LocationClient(this);

        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(mLocationListener);    //注册监听函数


        // Without the permissions the client is not started here; onClickSureBtn checks again and
        // starts it then.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            Log.e("------------------", "start-------------");

            mLocationClient.start();
        }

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

            }
        });
    }


    @OnClick(R.id.sure_btn)
    void onClickSureBtn() {
        if (mMeetingBean != null) {
            // The scan is launched before the location check, so a fix can arrive while the
            // scanner is open and before joinMeeting reads the coordinates.
            mIntegrator.initiateScan();

            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                Log.e("------------------", "start-------------");

                mLocationClient.start();
            }
        }
    }

    @OnClick(R.id.regist_btn)
    void onClickRegistBtn() {
        if (UserUtil.getInstance().getUserData() == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }
        // Only users whose getIsLeader is not 0 may open the minutes registration.
        if (UserUtil.getInstance().getUserData().getIsLeader() == 0) {
            ToastUtil.ShortToast(R.string.you_are_not_mgr);
        } else {
            RegistMinutesActivity.launch(AppManager.getAppManager().currentActivity(), mMeeting_id, mMeetingTitle);
        }
    }


    private void joinMeeting(String qrCode) {
        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();

        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }

        // Longitude is passed before latitude, both as strings of the last fix.
        RetrofitHelper.getGongZhiAPI()
                .joinMeetingPeixun(userData.getId(), mMeeting_id, qrCode, String.valueOf(mLongitude), String.valueOf(mLatitude))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The progress dialog opens on subscribe, and both result paths close it.
                    startProgressDialog(false);
                })
                .subscribe(status -> {
                    stopProgressDialog();

                    // The server's data text is shown as the toast message.
                    ToastUtil.ShortToast(status.getData());
                    finishTask();


                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    @Override
    public void finishTask() {
        // The label follows the new count. For example, a server value of 0 becomes 1 and shows
        // stop_signup, and −1 becomes 0 and shows meeting_signup. The result screen opens whatever
        // the count is.
        isJoin = isJoin + 1;
        if (isJoin == 0) {
            mSureBtn.setText(R.string.meeting_signup);
        } else if (isJoin == 1) {
            mSureBtn.setText(R.string.stop_signup);
        } else {
            mSureBtn.setText(R.string.had_stop);
        }

        MeetingSignResActivity.launch(AppManager.getAppManager().currentActivity(), mMeeting_id, mMeetingTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_train_meeting_info;
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The client is always created in initViews, so it is stopped and its listener released
        // here.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mLocationListener);
    }

    private void freshNewsInfo() {

        UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();

        // When no user is signed in, the request is not made, mMeetingBean stays null, and the
        // sign button does nothing.
        if (userData == null) {
            ToastUtil.ShortToast(R.string.you_not_login);
            return;
        }

        RetrofitHelper.getGongZhiAPI()
                .getMeetingInfo(userData.getId(), mMeeting_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    startProgressDialog(false);
                })
                .subscribe(train -> {
                    stopProgressDialog();

                    isJoin = train.getData().getIsJoin();
                    mMeetingUrl = train.getData().getUrl();
                    mMeetingTitle = train.getData().getTitle();
                    meeting_start = train.getData().getStartTime();
                    meeting_end = train.getData().getEndTime();
                    // mMeetingBean is assigned before reloadView, which reads its button text and
                    // sign flag.
                    mMeetingBean = train.getData();
                    Log.e("meeting_url", train.getData().getUrl());
                    reloadView();

                }, throwable -> {
                    stopProgressDialog();
                    ToastUtil.ShortToast(throwable.getMessage());
                });
    }

    private void reloadView() {
        mWebView.loadUrl(mMeetingUrl);
        mTitleBar.setTitle(mMeetingTitle);

        mSureBtn.setText(mMeetingBean.getSignBtnText());
        // A canSign value of 0 greys out and disables the sign button; any other value enables it.
        if (mMeetingBean.getCanSign() == 0) {
            mSureBtn.setTextColor(Color.GRAY);
            mSureBtn.setEnabled(false);
        } else {
            mSureBtn.setTextColor(Color.WHITE);
            mSureBtn.setEnabled(true);
        }
    }

    /**
     * Builds a sign-in window 30 minutes on either side of the fixed time string, since 1000 × 60
     * × 30 = 1,800,000 ms. It returns no_signup_time before the window, pass_signup_time after it,
     * and an empty string inside it.
     */
    private String alterMsg() {

        String time = "2018-01-01 00:00";

        Date earlyTime = DateUtil.stringToDate(time, "yyyy-MM-dd HH:mm");
        Date earliestTime = DateUtil.longToDate(DateUtil.stringToLong(time, "yyyy-MM-dd HH:mm") - 1000 * 60 * 30, "yyyy-MM-dd HH:mm");

        Date lateTime = DateUtil.stringToDate(time, "yyyy-MM-dd HH:mm");
        Date latestTime = DateUtil.longToDate(DateUtil.stringToLong(time, "yyyy-MM-dd HH:mm") + 1000 * 60 * 30, "yyyy-MM-dd HH:mm");


        Date date = new Date(System.currentTimeMillis());

        if (date.getTime() < earliestTime.getTime()) {
            return getString(R.string.no_signup_time);
        }

        if (date.getTime() > latestTime.getTime()) {
            return getString(R.string.pass_signup_time);
        }

        return "";

    }


    private void startPermissionsActivity() {
        // The permission result comes back through onActivityResult, where parseActivityResult
        // returns null for it.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    public static void launch(Activity activity, int meeting_id) {
        Intent intent = new Intent(activity, TrainMeetingInfoActivity.class);
        // NEW_TASK lets the start succeed from any context passed as the activity; the
        // "meeting_id" key matches the one initViews reads.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("meeting_id", meeting_id);
        activity.startActivity(intent);
    }


}
