/*
 * Push receiver that keeps XPushReceiver's default handling for each callback. It adds a log line
 * with each received message's text and a long toast showing each command result's description.
 */
package com.cs.party.module.common;

import android.content.Context;
import android.util.Log;

import com.cs.party.utils.ToastUtil;
import com.xuexiang.xpush.core.receiver.impl.XPushReceiver;
import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

public class PartyJPushReceiver extends XPushReceiver {


    @Override
    public void onMessageReceived(Context context, XPushMsg msg) {
        super.onMessageReceived(context, msg);
        // Logged at error level with an empty tag.
        Log.e("",msg.getMsg());
    }

    @Override
    public void onNotificationClick(Context context, XPushMsg msg) {
        super.onNotificationClick(context, msg);
    }

    @Override
    public void onCommandResult(Context context, XPushCommand command) {
        super.onCommandResult(context, command);
        ToastUtil.LongToast(command.getDescription());

    }
}
