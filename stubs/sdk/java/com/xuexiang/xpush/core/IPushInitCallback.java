// Stand-in for the XPush push library (com.xuexiang.xpush), written from the app's calls.
package com.xuexiang.xpush.core;

/**
 * 初始化时询问是否启用某个推送平台（平台码与平台名）。
 */
public interface IPushInitCallback {
    boolean onInitPush(int platformCode, String platformName);
}
