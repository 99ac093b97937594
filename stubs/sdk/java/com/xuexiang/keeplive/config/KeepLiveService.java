// Stand-in for the KeepLive keep-alive library (com.xuexiang.keeplive), written from the app's calls.
package com.xuexiang.keeplive.config;

/**
 * 需要保活的服务：运行中与终止时的回调。
 */
public interface KeepLiveService {
    void onWorking();

    void onStop();
}
