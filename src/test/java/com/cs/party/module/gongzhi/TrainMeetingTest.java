/*
 * Robolectric tests of training meetings: the list and its finished tab, the detail page's sign
 * button, QR sign-in and sign-out, the sign-in list, and the leader's minutes. open loads a
 * meeting page and waits for its web view. scan taps sign and answers the scanner it opens.
 * permissionScreens counts the permission screens in the started-for-result queue and consumes it.
 * Results are checked through toasts, button text and enabled state, and the signs and minutes
 * stored on the server.
 */
package com.cs.party.module.gongzhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.module.common.ScanActivity;
import com.cs.party.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: training meetings, QR sign-in with the location (another meeting's code is refused), the sign-in list, and the leader's minutes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainMeetingTest extends MeetingTestCase {

    /**
     * Launches the detail page for a meeting id and waits until its web view has loaded a URL.
     */
    private static TrainMeetingInfoActivity open(int meetingId) {
        TrainMeetingInfoActivity info = launch(TrainMeetingInfoActivity.class, new Intent().putExtra("meeting_id", meetingId));
        waitFor("the meeting", () -> shadowOf(info.mWebView).getLastLoadedUrl() != null);
        return info;
    }

    /** Taps the sign button and answers the scanner it opens with a QR code, as the host delivers it. */
    private static void scan(TrainMeetingInfoActivity info, String code) {
        tap(info.mSureBtn);
        ShadowActivity.IntentForResult scan;
        // Started activities are consumed in order until the scanner is found, which skips any
        // permission screen queued around it.
        do {
            scan = shadowOf(info).getNextStartedActivityForResult(); // the location permission screen may come after it
        } while (!scan.intent.getComponent().getClassName().equals(ScanActivity.class.getName()));
        Intent result = new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // The code is delivered as an OK scanner result with a QR format.
        shadowOf(info).receiveResult(scan.intent, Activity.RESULT_OK, result);
    }

    /** How many times the location permission screen was started. */
    private static int permissionScreens(Activity a) {
        int n = 0;
        // Each call drains the queue, so a later call counts only screens started after it.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent().getClassName().equals(PermissionsActivity.class.getName())) n++;
        }
        return n;
    }

    @Test
    public void memberSignsInByQrCodeAndSeesWhoSignedIn() throws Exception {
        UserDataInfo.UserBean member = newMember();
        // Granting both location permissions up front means no permission screen. The last known
        // fix is then what sign-in reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.6512);
        fix.setLongitude(117.1201);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        TrainMeetingActivity meetings = launch(TrainMeetingActivity.class, new Intent());
        RecyclerView list = shownList(meetings);
        waitFor("the meetings", () -> row(list, "新时代党建业务培训会") != null);
        // The first tab leaves out finished meetings, which appear only on the second.
        assertTrue("a finished meeting is not on the first tab", row(list, "基层党务工作者培训班") == null);
        screenshot(meetings, "J27-meetings");
        meetings.mTabLayout.getTabAt(1).select();
        waitFor("the finished meetings", () -> row(shownList(meetings), "基层党务工作者培训班") != null);
        meetings.mTabLayout.getTabAt(0).select();
        tapRow(list, "新时代党建业务培训会");
        TrainMeetingInfoActivity info = (TrainMeetingInfoActivity) startNext();
        // Permissions are already granted, so the queue holds no permission screen.
        assertEquals("location allowed: no permission screen", 0, permissionScreens(info));
        waitFor("the meeting", () -> "签到".equals(text(info, R.id.sure_btn)));
        assertEquals(server.url() + "/page/meetings/6", shadowOf(info.mWebView).getLastLoadedUrl());
        screenshot(info, "J27-meeting");
        tap(info.findViewById(R.id.regist_btn));
        assertEquals("您不是管理员，无权操作", ShadowToast.getTextOfLatestToast());

        // A code naming meeting 7 is refused on meeting 6, and no sign is stored.
        scan(info, "meetings/7");
        waitFor("another meeting's code refused", () -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到", text(info, R.id.sure_btn));
        assertFalse(stored("meetings", "新时代党建业务培训会").getAsJsonObject("signs").has(String.valueOf(member.getId())));

        scan(info, "meetings/6");
        waitFor("the sign-in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // The fix set above is logged under this tag as latitude---longitude.
        assertTrue(ShadowLog.getLogsForTag("--------location").stream().anyMatch(l -> l.msg.equals("36.6512---117.1201")));
        assertEquals("会议签退", text(info, R.id.sure_btn));
        // Signs are keyed by the member id as a string. The value is 1 after signing in.
        assertEquals(1, stored("meetings", "新时代党建业务培训会").getAsJsonObject("signs").get(String.valueOf(member.getId())).getAsInt());

        // A successful sign-in opens the sign-in list and finishes both the detail page and the
        // meeting list.
        MeetingSignResActivity signed = (MeetingSignResActivity) startNext();
        assertTrue(info.isFinishing() && meetings.isFinishing());
        waitFor("who signed in", () -> row(signed.mRecyclerView, member.getName()) != null);
        screenshot(signed, "J27-signed");
    }

    @Test
    public void signButtonFollowsCanSignAndIsJoin() {
        signIn("13800000002", "123456");
        TrainMeetingInfoActivity finished = open(5);
        // Without granted permissions, opening a page starts the permission screen exactly once.
        assertEquals("the permission screen opens once", 1, permissionScreens(finished));
        assertEquals("会议已结束", text(finished, R.id.sure_btn));
        assertFalse(finished.mSureBtn.isEnabled());

        UserDataInfo.UserBean member = newMember();
        // Signing in through the API first makes the page open in the sign-out state.
        RetrofitHelper.getGongZhiAPI().joinMeetingPeixun(member.getId(), 7, "meetings/7", "0.0", "0.0").blockingFirst();
        TrainMeetingInfoActivity signedIn = open(7);
        assertEquals("签退", text(signedIn, R.id.sure_btn));
        assertTrue(signedIn.mSureBtn.isEnabled());
        // The second scan of meeting 7's own code signs the member out.
        scan(signedIn, "meetings/7");
        waitFor("the sign-out", () -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签退", text(signedIn, R.id.sure_btn));

        // Reopened after sign-out, the button stays on 已签退 and is disabled.
        TrainMeetingInfoActivity signedOut = open(7);
        assertEquals("已签退", text(signedOut, R.id.sure_btn));
        assertFalse(signedOut.mSureBtn.isEnabled());
    }

    @Test
    public void leaderRecordsMinutesWithPhotos() throws Exception {
        signIn("13800000001", "123456");
        TrainMeetingInfoActivity info = open(7);
        tap(info.findViewById(R.id.regist_btn));
        RegistMinutesActivity minutes = (RegistMinutesActivity) startNext();
        // The minutes form shows the meeting's title.
        assertEquals("保密知识专题培训", text(minutes, R.id.title));
        tap(minutes.findViewById(R.id.sure_btn));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        String jiyao = "传达保密工作要点，签订保密承诺书";
        type(minutes, R.id.content, jiyao);
        // The counter shows the typed length out of 60.
        assertEquals(jiyao.length() + "/60字", text(minutes, R.id.str_count));
        addPhotos(minutes, 1);
        tap(minutes.findViewById(R.id.sure_btn));
        waitFor("the minutes", () -> "会议纪要提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(minutes.isFinishing());
        assertEquals(jiyao, stored("meetings", "保密知识专题培训").get("jiyao").getAsString());
        // The uploaded photo is stored as a path under /uploads/.
        assertTrue(stored("meetings", "保密知识专题培训").get("jiyaoPic").getAsString().startsWith("/uploads/"));
    }

    @Test
    public void signInListPagesByNine() {
        // Six sign-ins for user ids 1 to 6 and four for new members go to meeting 7.
        for (int id = 1; id <= 6; id++) {
            RetrofitHelper.getGongZhiAPI().joinMeetingPeixun(id, 7, "meetings/7", "0.0", "0.0").blockingFirst();
        }
        for (int i = 0; i < 4; i++) {
            RetrofitHelper.getGongZhiAPI().joinMeetingPeixun(newMember().getId(), 7, "meetings/7", "0.0", "0.0").blockingFirst();
        }
        // The expected total comes from the store, so it covers any signs the meeting held before
        // plus these calls.
        int signed = stored("meetings", "保密知识专题培训").getAsJsonObject("signs").size();
        RecyclerView list = launch(MeetingSignResActivity.class, new Intent().putExtra("meeting_id", 7)).mRecyclerView;
        // A full first page is nine rows plus a loading footer, ten items in all.
        waitFor("a full page and the footer", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        // Scrolling to the end loads the next page, which changes the count.
        waitFor("the next page", () -> list.getAdapter().getItemCount() != 10);
        // The final count equals the stored signs. This means no member appears twice and the
        // footer is gone.
        assertEquals("each one once, no footer", signed, list.getAdapter().getItemCount());
    }

    /** A picked photo gone before sending (compression fails), then one whose path cannot be found. */
    @Test
    public void minutesWithAnUnreadablePhotoSayTheUploadFailed() throws Exception {
        signIn("13800000001", "123456");
        Uri gone = photo("gone.png", false);
        // There are two cases. The first is a picked file deleted before sending. The second is a
        // content Uri that resolves to nothing.
        for (Uri p : new Uri[]{gone, Uri.parse("content://nobody/1")}) {
            RegistMinutesActivity minutes = launch(RegistMinutesActivity.class, new Intent().putExtra("meeting_id", 7));
            type(minutes, R.id.content, "纪要");
            pick(minutes, p);
            // The delete takes effect only in the first pass. In the second the file is already
            // gone.
            new File(gone.getPath()).delete();
            // The reset makes the wait below match only a toast from this submit.
            ShadowToast.reset();
            tap(minutes.findViewById(R.id.sure_btn));
            waitFor("the failure " + p, () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
