/*
 * Shows one web page in a WebView under a title bar. launch and launchWtihRightBtn first check for
 * a stored user and open the login page instead when there is none. launchNotCheckLogin always
 * opens the page. The URL, title and optional button type travel as intent extras, and initViews
 * reads them back. The title bar arrow and the system back key both step back through page history
 * before they close the screen.
 */
package com.cs.party.module.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.party.R;
import com.cs.party.base.RxBaseActivity;
import com.cs.party.module.login.LoginPwdActivity;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.UserUtil;
import com.cs.party.utils.WxShareUtils;
import com.cs.party.widget.TitleBar;

/**
 * 网页页面：标题栏加 WebView，可带一个右侧按钮（1 = 分享本页）。
 */
public class WebActivity extends RxBaseActivity {

    /**
     * 右侧按钮类型：分享当前网页
     */
    public static final int RIGHT_BTN_SHARE = 1;

    private TitleBar mTitleBar;
    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private int mRightBtnType;

    /**
     * 未登录时打开登录页
     */
    public static void launch(Activity activity, String url, String title) {
        // With no stored user only the login page is started, and this code does not open the web
        // page afterwards.
        if (UserUtil.getInstance().getUserData() == null) {
            activity.startActivity(new Intent(activity, LoginPwdActivity.class));
            return;
        }
        launchNotCheckLogin(activity, url, title);
    }

    public static void launchNotCheckLogin(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(ConstantUtil.WEBURL, url)
                .putExtra(ConstantUtil.NEWS_TITLE, title));
    }

    /**
     * 同 launch，标题栏右侧显示 type 指定的按钮
     */
    public static void launchWtihRightBtn(Activity activity, String url, String title, int type) {
        if (UserUtil.getInstance().getUserData() == null) {
            activity.startActivity(new Intent(activity, LoginPwdActivity.class));
            return;
        }
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(ConstantUtil.WEBURL, url)
                .putExtra(ConstantUtil.NEWS_TITLE, title)
                .putExtra(ConstantUtil.SHOW_RIGTH_BTN_TYPE, type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.web_view);
        mUrl = getIntent().getStringExtra(ConstantUtil.WEBURL);
        mTitle = getIntent().getStringExtra(ConstantUtil.NEWS_TITLE);
        // A missing type extra reads as 0, which matches no button type, so the title bar shows no
        // right text and a right tap does nothing.
        mRightBtnType = getIntent().getIntExtra(ConstantUtil.SHOW_RIGTH_BTN_TYPE, 0);

        mTitleBar.setTitle(mTitle);
        if (mRightBtnType == RIGHT_BTN_SHARE) {
            mTitleBar.setRightText("分享");
        }
        // Script and DOM storage are both turned on for the pages shown here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // With no URL extra the WebView stays blank.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void initToolBar() {
        mTitleBar.setOnViewClick(new TitleBar.onViewClick() {
            @Override
            public void leftClick() {
                // Routing through onBackPressed makes the title bar arrow follow the same history
                // rule as the system back key.
                onBackPressed();
            }

            @Override
            public void rightClick() {
                if (mRightBtnType == RIGHT_BTN_SHARE) {
                    // Shares the current page URL and passes the page title in two argument slots.
                    WxShareUtils.shareMobWeb(WebActivity.this, mUrl, mTitle, mTitle, null);
                }
            }
        });
    }

    /**
     * 网页能后退时先后退，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
