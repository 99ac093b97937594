// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare): it hands the content to the
// system share sheet instead of ShareSDK's own panel. Written from the app's calls.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享：标题、文字和链接交给系统分享面板（ACTION_SEND），面板打开即回调 onComplete。
 */
public class OnekeyShare {
    // 回调里的操作类型：分享
    private static final int ACTION_SHARE = 9;

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform platform = new SystemShare();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(mTitle);
        params.setText(mText);
        params.setUrl(mUrl != null ? mUrl : mTitleUrl);
        if (mCustomizeCallback != null) {
            // The customizer runs once with the SystemShare platform, so branches for Wechat or
            // WechatMoments never match; ShareSDK calls it for the platform the user picks.
            mCustomizeCallback.onShare(platform, params);
        }
        String text = params.getText() == null ? "" : params.getText();
        if (params.getUrl() != null) {
            text = text.isEmpty() ? params.getUrl() : text + "\n" + params.getUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (mCallback != null) {
                mCallback.onError(platform, ACTION_SHARE, e);
            }
            return;
        }
        if (mCallback != null) {
            mCallback.onComplete(platform, ACTION_SHARE, new HashMap<>());
        }
    }

    /** 系统分享面板，目标应用由用户在面板里选 */
    private static class SystemShare extends Platform {
        @Override
        public String getName() {
            return "SystemShare";
        }
    }
}
