// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive), written from the app's calls.
package com.xuexiang.keeplive.config;

/**
 * 前台服务通知的配置：标题、描述、图标、点击回调和是否显示（替身不显示通知，配置不被读取）。
 */
public class ForegroundNotification {

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener clickListener) {
    }

    public ForegroundNotification setIsShow(boolean isShow) {
        return this;
    }
}
