// Stand-in for ShareSDK (cn.sharesdk.framework), written from the app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 平台操作（分享）的结果回调。
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
