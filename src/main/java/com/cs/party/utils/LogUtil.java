/*
 * Wraps android.util.Log behind one static switch: every method logs only while isShow is true,
 * and setShow turns all of them on or off at once.
 */
package com.cs.party.utils;

import android.util.Log;

/**
 * 文件名：com.cs.party.utils.LogUtil.java
 * 功能描述：Log的操作工具类
 */
public class LogUtil {
    // 开关值，默认为true
    private static boolean isShow = true;

    public static boolean isShow() {
        return isShow;
    }

    public static void setShow(boolean show) {
        isShow = show;
    }

    // 日志TAG值，默认为LogUtil
    private static final String TAG = "LogUtil";

    public static void i(String tag, String msg) {
        if (isShow) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isShow) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isShow) Log.e(tag, msg);
    }

    public static void all(String msg) {
        if (isShow) Log.e("all", msg);
    }

    public static void i(String msg) {
        if (isShow) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (isShow) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isShow) Log.e(TAG, msg);
    }

    /**
     * v and d both end in e, so their messages are written at error level under the LogUtil tag;
     * for example d("x") passes through v and e to Log.e("LogUtil", "x").
     */
    public static void v(String msg){
        if (isShow) {
            e(msg);
        }
    }

    public static void d(String msg){
        if (isShow) {
            v(msg);
        }
    }
}
