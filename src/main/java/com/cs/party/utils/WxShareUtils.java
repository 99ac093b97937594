/*
 * Shares a web page link in two ways: straight to a WeChat chat through the WeChat SDK, or through
 * the MobSDK one-key share panel, where the user picks the platform. Neither method keeps state
 * between calls. Each builds its request from its arguments and hands it off without waiting for
 * the share to finish. In the MobSDK path, the outcome comes back later through listener callbacks
 * that show a toast.
 */
package com.cs.party.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WxShareUtils {
    /**
     * @param mContext 上下文对象
     * @param appId    微信应用ID
     * @param shareUrl 网页地址
     * @param title    分享标题
     * @param content  分享内容
     * @param bitmap   分享图片
     * @description 微信分享网页
     */
    public static void shareWeb(Context mContext, String appId, final String shareUrl,
                                final String title, final String content,
                                final Bitmap bitmap) {
        // A new API object is made on each call for the given appId. If WeChat is missing, the
        // method shows a toast and returns before building any message, so nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.ShortToast("您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        //网页地址
        webpage.webpageUrl = shareUrl;
        // The webpage object only holds the link; the media message wrapped around it carries the
        // title, description and thumbnail shown in the chat.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The WeChat SDK echoes the transaction string back in its response, so a reply can be
        // matched to this kind of request.
        req.transaction = "webpage";
        req.message = msg;
        //SendMessageToWX.Req.WXSceneSession是分享到好友会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq hands the request to the WeChat app and returns at once; this method never
        // learns whether the share succeeded.
        api.sendReq(req);
    }

    /**
     * @param context 上下文对象
     * @param url     网页地址
     * @param title   分享标题
     * @param content 分享内容
     * @param appId   未使用
     * @description Mob分享网页
     */
    public static void shareMobWeb(Context context, String url, String title, String content,
                                   String appId) {
        // Privacy consent is reported to MobSDK as granted before the share panel is built.
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.getAppkey();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content);
        oks.setUrl(url);
        // 微信好友和朋友圈按网页类型分享
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Only WeChat friends and Moments get these overrides, which force the webpage
                // share type. Every other platform keeps the title, text and URLs set on the panel
                // above.
                if (Wechat.NAME.equals(platform.getName())
                        || WechatMoments.NAME.equals(platform.getName())) {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setUrl(url);
                    shareParams.setText(content);
                    shareParams.setTitle(title);
                }
            }
        });
        // Success, failure and cancel each show a toast, and failure also logs the throwable. The
        // panel opened by show below shares nothing until the user picks a platform.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.ShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败", String.valueOf(throwable));
                ToastUtil.ShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.ShortToast("分享取消");
            }
        });
        // 启动分享GUI
        oks.show(context);
    }
}
