// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive), written from the app's calls.
package com.xuexiang.keeplive.config;

import android.content.Context;
import android.content.Intent;

/**
 * 前台服务通知的点击回调。
 */
public interface ForegroundNotificationClickListener {
    void onNotificationClick(Context context, Intent intent);
}
