// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive): no keep-alive engine, it only
// tells the service that it is working. Written from the app's calls.
package com.xuexiang.keeplive;

import android.app.Application;

import com.xuexiang.keeplive.config.ForegroundNotification;
import com.xuexiang.keeplive.config.KeepLiveService;

/**
 * 保活入口：startWork 启动需要保活的服务。
 */
public final class KeepLive {

    /** 运行模式 */
    public enum RunMode {
        ENERGY
    }

    private KeepLive() {
    }

    public static void startWork(Application application, RunMode runMode,
                                 ForegroundNotification notification, KeepLiveService service) {
        service.onWorking();
    }
}
