/*
 * Drives the volunteer activity list and its detail screen against the server's in-memory store.
 * The first case joins an activity and checks the join three ways: the detail button, the stored
 * joined list, and the row count after the list is relaunched. It then feeds the detail page's
 * WebView client the custom link schemes navigation, app, share, home and scan, and checks what
 * each one starts. follow hands a URL to the installed client as a tapped main-frame GET, and
 * opens adds a check of the next started activity. The second case appends rows so that the all
 * tab needs a second page, then watches the list insert after scrolling.
 */
package com.cs.party.module.gongzhi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.PermissionsActivity;
import com.cs.party.module.common.ScanActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.home.WriteArticleSecondActicity;
import com.cs.party.utils.ConstantUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static com.cs.party.module.gongzhi.AdviceActivityTest.inserts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: volunteer activities, joining one (its row counts it), and the links of its page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolunteerCampTest extends MeetingTestCase {

    /** The page asks for an URL, as a tapped link does: through the WebView client the screen installed. */
    private static boolean follow(VolunteerCampInfo info, String url) {
        // The client is the one the screen installed on its WebView, called directly so that no
        // page is really loaded; a true answer means the screen consumed the link itself.
        return shadowOf(info.mWebView).getWebViewClient().shouldOverrideUrlLoading(info.mWebView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * getNextStartedActivity takes the intent off the application's queue, so consecutive calls
     * each see only the activity their own link started.
     */
    private static Intent opens(VolunteerCampInfo info, String url, Class<?> screen) {
        assertTrue(follow(info, url));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Reads the attend count label of the one activity row the first case joins; callers strip it
     * down to its digits.
     */
    private static String count(RecyclerView list) {
        return ((TextView) row(list, "文明交通劝导").findViewById(R.id.attend_count)).getText().toString();
    }

    @Test
    public void memberJoinsAnActivityAndFollowsItsPageLinks() throws Exception {
        UserDataInfo.UserBean member = newMember();
        VolunteerCampActivity camps = launch(VolunteerCampActivity.class, new Intent());
        RecyclerView list = shownList(camps);
        // The list is filled asynchronously from the server, so the test polls until the row
        // exists.
        waitFor("the activities", () -> row(list, "文明交通劝导") != null);
        assertTrue("a finished activity is not on the first tab", row(list, "义务植树活动") == null);
        screenshot(camps, "J28-activities");
        // Switching to the second tab and back shows that finished activities live only there; the
        // count below is read again from the first tab's list.
        camps.mTabLayout.getTabAt(1).select();
        waitFor("the finished activities", () -> row(shownList(camps), "义务植树活动") != null);
        camps.mTabLayout.getTabAt(0).select();
        // All non-digits are removed before parsing, so a label such as 已报名5人 gives 5.
        int count = Integer.parseInt(count(list).replaceAll("\\D", ""));
        tapRow(list, "文明交通劝导");
        // startNext starts the activity the row tap asked for and returns it.
        VolunteerCampInfo info = (VolunteerCampInfo) startNext();
        // The detail screen must load the server page of this row's id, 3.
        String page = server.url() + "/page/volunteers/3";
        assertEquals(page, shadowOf(info.mWebView).getLastLoadedUrl());
        assertEquals("我要报名", text(info, R.id.sure_btn));
        tap(info.mSureBtn);
        waitFor("the join", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", text(info, R.id.sure_btn));
        // The server's stored activity gains the member's id in its joined array, not just a local
        // flag.
        assertTrue(stored("volunteers", "文明交通劝导").getAsJsonArray("joined").contains(new JsonPrimitive(member.getId())));
        // A fresh launch refetches the list, so the count must come from the server. With 5
        // before, the row now reads 已报名6人.
        RecyclerView again = shownList(launch(VolunteerCampActivity.class, new Intent()));
        waitFor("the list again", () -> row(again, "文明交通劝导") != null);
        assertEquals("the row counts the join", "已报名" + (count + 1) + "人", count(again));
        tapRow(again, "文明交通劝导");
        // The joined state also reaches the detail screen opened from the refreshed list.
        assertEquals("the list knows he joined", "已报名", text((VolunteerCampInfo) startNext(), R.id.sure_btn));

        assertEquals(page, opens(info, "navigation://" + page, WebActivity.class).getStringExtra(ConstantUtil.WEBURL));
        assertEquals("2", opens(info, "app://addReport/type/2", WriteArticleSecondActicity.class).getStringExtra("article_type"));
        assertTrue(follow(info, "share://do?title=文明交通劝导&text=一起来&url=" + page + "&image=" + server.url() + "/static/v.png"));
        // Share starts a chooser, and the wrapped intent carries the text whose end must be the
        // url query value.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        opens(info, "home://", MainActivity.class);

        // Without the camera permissions, the first scan link starts PermissionsActivity for a
        // result instead of the scanner.
        assertTrue(follow(info, "scan://"));
        ShadowActivity.IntentForResult ask = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Once VolunteerCampInfo.PERMISSIONS are granted, the same link goes straight to
        // ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VolunteerCampInfo.PERMISSIONS);
        assertTrue(follow(info, "scan://"));
        ShadowActivity.IntentForResult scan = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A scan result of volunteers/2 is turned into the server page path and loaded in the same
        // WebView.
        shadowOf(info).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "volunteers/2"));
        waitFor("the scanned page", () -> shadowOf(info.mWebView).getLastLoadedUrl().endsWith("/page/volunteers/2"));
    }

    @Test
    public void aSecondPageOfActivitiesIsInsertedAfterTheFirst() {
        // The stored array is edited in place before launch, so the screen's first request already
        // sees the extra rows.
        JsonArray all = server.store().getAsJsonArray("volunteers");
        for (int i = 1; i <= 6; i++) {
            // only on the third tab (all), which the other case does not open
            JsonObject more = all.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("isFinish", 2);
            all.add(more);
        }
        VolunteerCampActivity camps = launch(VolunteerCampActivity.class, new Intent());
        camps.mTabLayout.getTabAt(2).select();
        RecyclerView list = shownList(camps);
        // The first page holds ten rows, so at least one of the added rows must come from a second
        // request.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // inserts, shared with AdviceActivityTest, returns a one-element array that the wait below
        // reads after the scroll.
        int[] inserted = inserts(list);
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page.
        list.scrollBy(0, 100000);
        waitFor("the tenth row, inserted", () -> inserted[0] == 1);
    }
}
