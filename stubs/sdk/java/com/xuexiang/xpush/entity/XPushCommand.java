// Stand-in for the XPush push library (com.xuexiang.xpush), written from the app's calls.
package com.xuexiang.xpush.entity;

/**
 * 推送命令（注册、设置标签等）的执行结果。
 */
public class XPushCommand {
    private final String mDescription;

    public XPushCommand(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
