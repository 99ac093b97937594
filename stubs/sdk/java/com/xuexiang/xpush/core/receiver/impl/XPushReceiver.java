// Stand-in for the XPush push library (com.xuexiang.xpush), written from the app's calls.
package com.xuexiang.xpush.core.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

/**
 * 推送广播接收者基类：按 action 把广播分发为消息、通知点击和命令结果。
 */
public class XPushReceiver extends BroadcastReceiver {
    /** 收到透传消息，内容在 EXTRA_MSG */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xuexiang.xpush.RECEIVE_MESSAGE";
    /** 点击了通知，内容在 EXTRA_MSG */
    public static final String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.xuexiang.xpush.RECEIVE_NOTIFICATION_CLICK";
    /** 命令执行结果，说明在 EXTRA_DESCRIPTION */
    public static final String ACTION_RECEIVE_COMMAND_RESULT = "com.xuexiang.xpush.RECEIVE_COMMAND_RESULT";
    public static final String EXTRA_MSG = "xpush_msg";
    public static final String EXTRA_DESCRIPTION = "xpush_description";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            onMessageReceived(context, new XPushMsg(intent.getStringExtra(EXTRA_MSG)));
        } else if (ACTION_RECEIVE_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClick(context, new XPushMsg(intent.getStringExtra(EXTRA_MSG)));
        } else if (ACTION_RECEIVE_COMMAND_RESULT.equals(action)) {
            onCommandResult(context, new XPushCommand(intent.getStringExtra(EXTRA_DESCRIPTION)));
        }
    }

    // 默认不处理，子类按需重写
    public void onMessageReceived(Context context, XPushMsg msg) {
    }

    public void onNotificationClick(Context context, XPushMsg msg) {
    }

    public void onCommandResult(Context context, XPushCommand command) {
    }
}
