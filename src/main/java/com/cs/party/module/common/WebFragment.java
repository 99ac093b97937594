/*
 * Embedded WebView whose URL can change while the fragment lives. loadIfChanged is the only place
 * that loads, and it remembers the last URL it loaded. setUrl only records a URL, which the next
 * onResume or view creation opens. reloadWebView forgets the remembered URL and loads at once,
 * even when the URL is unchanged.
 */
package com.cs.party.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.party.R;
import com.cs.party.base.RxLazyFragment;
import com.cs.party.utils.ConstantUtil;

/**
 * 嵌在页面里的网页：onResume 时打开新设置的地址，reloadWebView 立即打开。
 */
public class WebFragment extends RxLazyFragment {

    private WebView mWebView;
    private String mUrl;
    // 已经打开的地址，地址没变时 onResume 不重复加载
    private String mLoadedUrl;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ConstantUtil.WEBURL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_web;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // A URL set through setUrl before the view exists wins over the one stored by newInstance.
        if (mUrl == null) {
            mUrl = getArguments().getString(ConstantUtil.WEBURL);
        }
        mWebView = getView().findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // A new WebView has loaded nothing yet, so the remembered URL is cleared to force a load.
        mLoadedUrl = null;
        loadIfChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view cleared, loadIfChanged does nothing until finishCreateView runs again.
        mWebView = null;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void reloadWebView(String url) {
        mUrl = url;
        mLoadedUrl = null;
        loadIfChanged();
    }

    private void loadIfChanged() {
        // Null or empty URLs are never loaded. For example, setUrl("b") while "a" is shown loads
        // "b" on the next resume, and a second resume does nothing.
        if (mWebView != null && !TextUtils.isEmpty(mUrl) && !mUrl.equals(mLoadedUrl)) {
            mLoadedUrl = mUrl;
            mWebView.loadUrl(mUrl);
        }
    }
}
