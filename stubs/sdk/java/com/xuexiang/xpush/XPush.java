// Stand-in for the XPush push library (com.xuexiang.xpush): it offers the JPush platform and hands out
// a generated push id instead of talking to a push server. Written from the app's calls.
package com.xuexiang.xpush;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.xuexiang.xpush.core.IPushInitCallback;

import java.util.UUID;

/**
 * 推送入口：init 选择平台，register 取得推送 id（保存在 SharedPreferences，重启后不变）。
 */
public final class XPush {
    // 极光推送的平台码与平台名
    private static final int JPUSH_PLATFORM_CODE = 1000;
    private static final String JPUSH_PLATFORM_NAME = "JPush";

    private static final String TAG = "XPush";
    private static boolean sDebug;
    private static Application sApp;
    private static String sToken;

    private XPush() {
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Application application, IPushInitCallback callback) {
        // 只有一个平台可选：回调同意才启用
        sToken = null;
        sApp = callback.onInitPush(JPUSH_PLATFORM_CODE, JPUSH_PLATFORM_NAME) ? application : null;
        if (sDebug) {
            Log.d(TAG, "init, platform " + (sApp != null ? JPUSH_PLATFORM_NAME : "none"));
        }
    }

    public static void register() {
        if (sApp == null) {
            return;
        }
        SharedPreferences sp = sApp.getSharedPreferences("xpush", Application.MODE_PRIVATE);
        String token = sp.getString("push_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("push_token", token).apply();
        }
        sToken = token;
        if (sDebug) {
            Log.d(TAG, "register, token " + token);
        }
    }

    /**
     * 推送 id，register 之前为 null。
     */
    public static String getPushToken() {
        return sToken;
    }
}
