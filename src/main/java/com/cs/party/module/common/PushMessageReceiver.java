package com.cs.party.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cs.party.module.gongzhi.TrainMeetingInfoActivity;
import com.cs.party.utils.AppManager;
import com.xuexiang.xpush.core.receiver.impl.XPushReceiver;
import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

/**
 * Every notification click opens TrainMeetingInfoActivity, whatever the message contains.
 */
public class PushMessageReceiver extends XPushReceiver {

    @Override
    public void onNotificationClick(Context context, XPushMsg msg){
        super.onNotificationClick(context,msg);
        // Started from AppManager's current activity, or from the receiver's context when no
        // activity is open. NEW_TASK is added to the intent.
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent(context, TrainMeetingInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (activity != null ? activity : context).startActivity(intent);
    }

    @Override
    public void onCommandResult(Context context, XPushCommand command){
        super.onCommandResult(context,command);
    }
}
