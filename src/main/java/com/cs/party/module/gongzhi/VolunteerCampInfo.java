/*
 * Shows one volunteer activity's page in a WebView with a button for signing up. launch passes the
 * page url, a joined flag and the activity id as extras; initViews reads them, loads the page and
 * labels the button. The WebView client intercepts custom URL schemes from the page to open other
 * screens, share, go home or start a barcode scan. A scan result goes to the scan API, and the url
 * that comes back is loaded in the WebView. Signing up calls joinVolunteer, and finishTask then
 * marks the activity joined.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.entity.gongzhi.ScanInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.utils.PermissionsChecker;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.module.common.ScanActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.home.WriteArticleSecondActicity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.ToastUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.utils.WxShareUtils;
import com.cs.party.widget.TitleBar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Des ：志愿者活动详情 Class
 */
public class VolunteerCampInfo extends RxBaseActivity {

  /**
   * Request code given to PermissionsActivity when scan permissions are missing.
   */
  private static final int REQUEST_CODE = 0;
  /**
   * Only this request code is handled in onRequestPermissionsResult.
   */
  private static final int REQUEST_ERWERMA_CODE = 11;

  /**
   * The scan scheme checks this whole list, so lacking any one entry sends the user to
   * PermissionsActivity instead of the scanner.
   */
  static final String[] PERMISSIONS = new String[]{
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA,
      Manifest.permission.VIBRATE,
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.INTERNET,
      Manifest.permission.RECEIVE_BOOT_COMPLETED,
      Manifest.permission.ACCESS_NETWORK_STATE,
      Manifest.permission.WAKE_LOCK,
      Manifest.permission.ACCESS_WIFI_STATE,

  };

  private PermissionsChecker mPermissionsChecker;

  TitleBar mTitleBar;
  WebView mWebView;
  Button mSureBtn;

  private String url;
  /**
   * Stays 0 when the launching intent carries no id.
   */
  private int volunteerId;
  /**
   * Defaults to true, so without an extra the button shows the joined label and taps do nothing.
   */
  private boolean attended = true;

  @Override
  public void initViews(Bundle savedInstanceState) {
    mPermissionsChecker = new PermissionsChecker(this);

    // The WebView settings and client are set before loadUrl, so the first page already has
    // JavaScript and scheme handling.
    initWebView();
    initToolBar();
    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra("meeting_url");
      // Keys here must match the ones written in launch: meeting_url, meeting_attened and
      // meeting_id.
      attended = intent.getBooleanExtra("meeting_attened", true);
      volunteerId = intent.getIntExtra("meeting_id", 0);
    }
    mWebView.loadUrl(url);
    if (attended) {
      mSureBtn.setText(R.string.attened_camp);
    } else {
      mSureBtn.setText(R.string.want_sign_in);

    }

    // Signs up only while the user has not joined. finishTask sets attended afterwards, so further
    // taps are ignored.
    mSureBtn.setOnClickListener(v -> {
      if (!attended) {
        signUp();
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // parseActivityResult returns null for request codes other than the scanner's, and getContents
    // is null when the scan was cancelled, so both checks are needed.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

    if (result != null && result.getContents() != null) {
      UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
      if (userData == null) {
        ToastUtil.ShortToast(R.string.you_not_login);
        return;
      }
      String content = result.getContents();
      // Sends the user id and the scanned text; the reply's url reloads the page, and an error
      // shows its message. bindToLifecycle ends the request with the activity.
      RetrofitHelper.getGongZhiAPI().scan(userData.getId(), content)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .compose(bindToLifecycle())
          .doOnSubscribe(disposable -> {})
          .subscribe(info -> freshWebView(info), e -> ToastUtil.ShortToast(e.getMessage()));

    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // startScan runs once for each granted entry, and each denied entry shows a toast naming that
    // permission.
    if (requestCode == REQUEST_ERWERMA_CODE) {
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          startScan();
        } else {
          ToastUtil.ShortToast(permissions[i] + "没有申请成功，请检查下次通过该权限");
        }
      }
    }
  }

  private void initWebView() {
    // JavaScript is on, and the single-column layout with overview mode fits the page to the
    // screen width.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    mWebView.getSettings().setLoadWithOverviewMode(true);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request,
          WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Load errors are only logged; the WebView shows its own error page.
        Log.e("webview 错误：", error.toString());
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super keeps WebViewClient's default handling of the certificate error, so this override
        // adds only a log line.
        super.onReceivedSslError(view, handler, error);
        Log.e("SSL错误：", error.toString());
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (request.getUrl().getScheme().equals("navigation")) {
          String url = request.getUrl().toString();
          url = url.replace("navigation://", "");
          WebActivity.launch(AppManager.getAppManager().currentActivity(), url, "");
          return true;

        } else if (request.getUrl().getScheme().equals("app")) {
          String url = request.getUrl().toString();
          if (url.startsWith("app://addReport/type/")) {
            url = url.replace("app://addReport/type/", "");
            WriteArticleSecondActicity
                .launch(AppManager.getAppManager().currentActivity(), url);
            return true;
          }
        } else if (request.getUrl().getScheme().equals("share")) {
          // A parameter missing from the share URL comes back null and is passed on unchanged.
          String text = request.getUrl().getQueryParameter("text");
          String image = request.getUrl().getQueryParameter("image");
          String shareUrl = request.getUrl().getQueryParameter("url");
          String title = request.getUrl().getQueryParameter("title");

          WxShareUtils.shareMobWeb(VolunteerCampInfo.this, shareUrl, title, text, image);
          return true;
        } else if (request.getUrl().getScheme().equals("scan")) {

          // Returns true whether it asks for permissions or scans, so the WebView never loads a
          // scan URL.
          if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
          } else {
            startScan();
          }
          return true;
        } else if (request.getUrl().getScheme().equals("home")) {
          startActivity(MainActivity.class);
          return true;
        }

        // False lets the WebView load every other scheme itself.
        return false;
      }
    });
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

  //签到
  private void signUp() {
    // Signing up needs a logged-in user; without one a toast is shown and no request is made.
    UserDataInfo.UserBean userData = UserUtil.getInstance().getUserData();
    if (userData == null) {
      ToastUtil.ShortToast(R.string.you_not_login);
      return;
    }

    // On success the server's data text is shown and finishTask switches the button to joined. On
    // failure attended stays false, so another tap retries.
    RetrofitHelper.getNewsAPI().joinVolunteer(userData.getId(), volunteerId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .doOnSubscribe(disposable -> {})
        .subscribe(status -> {
              stopProgressDialog();
              ToastUtil.ShortToast(status.getData());
              finishTask();
            },
            e -> {
              stopProgressDialog();
              Log.e("err", e.getMessage());
              ToastUtil.ShortToast(e.getMessage());
            });
  }

  @Override
  public void finishTask() {
    // Runs on a successful sign-up and flips attended, which is the flag the click listener
    // checks.
    attended = true;
    mSureBtn.setText(R.string.attened_camp);
  }

  private void startPermissionsActivity() {
    // PermissionsActivity gets the full PERMISSIONS list and is started for a result under
    // REQUEST_CODE.
    PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
  }


  private void startScan() {
    // Locks orientation, shows no prompt, uses camera 0, beeps on success, accepts every code
    // format and uses ScanActivity as the capture screen. The result arrives in onActivityResult.
    IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.setOrientationLocked(true);
    integrator.setPrompt("");
    integrator.setCameraId(0);
    integrator.setBeepEnabled(true);
    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
    integrator.setCaptureActivity(ScanActivity.class);
    integrator.initiateScan();

  }

  private void freshWebView(ScanInfo info) {
    // The url field is updated as well, so it always names the page on screen.
    url = info.getUrl();
    mWebView.loadUrl(url);
  }

  /**
   * The extras written here are the ones initViews reads; NEW_TASK lets the caller start it from
   * any activity reference.
   */
  public static void launch(Activity from, String url, boolean attened,int id) {
    Intent start = new Intent(from, VolunteerCampInfo.class);
    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    start.putExtra("meeting_url", url);
    start.putExtra("meeting_attened", attened);
    start.putExtra("meeting_id", id);
    from.startActivity(start);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_volunteer_camp_info;
  }
}
