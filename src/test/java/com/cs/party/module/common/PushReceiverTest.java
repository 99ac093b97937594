/*
 * Drives the app's push receivers with in-process broadcasts and checks what each action visibly
 * does: a notification click starts the training meeting screen, a pass-through message is written
 * to the log, and a command result is shown as a toast. The push helper sends a package-scoped
 * intent with one string extra and then idles the main looper, so the receiver has run before the
 * next assertion. The click is sent twice, first before sign-in with no screen launched and then
 * with the main screen up, and the second start must carry FLAG_ACTIVITY_NEW_TASK.
 */
package com.cs.party.module.common;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cs.party.PartyTestCase;
import com.cs.party.module.gongzhi.TrainMeetingInfoActivity;
import com.xuexiang.xpush.core.receiver.impl.XPushReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30: the push stand-in's broadcasts reach the two receivers the manifest declares.
 */
public class PushReceiverTest extends PartyTestCase {

    private static void push(String action, String extra, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package, so only receivers in the
        // app can get it.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value));
        // Broadcasts are delivered on the main looper, so idling it runs onReceive and anything it
        // posts before push returns; callers can then assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickOpensTheMeetingMessageIsLoggedCommandIsToasted() {
        push(XPushReceiver.ACTION_RECEIVE_NOTIFICATION_CLICK, XPushReceiver.EXTRA_MSG, "培训会议签到提醒"); // no screen open
        assertEquals(TrainMeetingInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000003", "123456");
        launch(MainActivity.class, new Intent());
        push(XPushReceiver.ACTION_RECEIVE_NOTIFICATION_CLICK, XPushReceiver.EXTRA_MSG, "培训会议签到提醒");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainMeetingInfoActivity.class.getName(), open.getComponent().getClassName());
        // The bit test passes when FLAG_ACTIVITY_NEW_TASK is set, whatever other flags the
        // receiver added.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        push(XPushReceiver.ACTION_RECEIVE_MESSAGE, XPushReceiver.EXTRA_MSG, "八号透传消息");
        // The message is looked for among log entries written under the empty tag.
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(l -> "八号透传消息".equals(l.msg)));
        push(XPushReceiver.ACTION_RECEIVE_COMMAND_RESULT, XPushReceiver.EXTRA_DESCRIPTION, "注册推送成功");
        assertEquals("注册推送成功", ShadowToast.getTextOfLatestToast());
    }
}
