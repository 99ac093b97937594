// Stand-in for the XPush push library (com.xuexiang.xpush), written from the app's calls.
package com.xuexiang.xpush.entity;

/**
 * 一条推送消息（透传消息或通知）的内容。
 */
public class XPushMsg {
    private final String mMsg;

    public XPushMsg(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
