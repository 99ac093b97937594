/*
 * Robolectric tests of party campaigns, signing in as the seeded leader or a fresh member. The
 * tests drive the campaign list, the detail page with its join button, and WritePTCampActivity for
 * new and edited campaigns, then check the server's stored meetings and the toasts shown. The
 * helpers pickDay and leave work through the latest dialog, so each must run right after the tap
 * that opens it. The last test covers photos that cannot be read when the form is sent.
 */
package com.cs.party.module.gongzhi;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: party campaigns, their detail page with join, and the leader's campaign editor.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartyCampaignTest extends MeetingTestCase {

    /** Opens the date picker of a field, sets the day of the month (0: leaves it) and confirms. */
    private static void pickDay(WritePTCampActivity w, int field, int day) {
        // The tapped field opens a date picker, so the latest dialog is that picker.
        tap(w.findViewById(field));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A day of 0 leaves the picker as it opened, so a caller can check what the picker starts
        // from.
        if (day > 0) ((NumberPicker) picker.findViewById(R.id.date_picker_day)).setValue(day);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static AlertDialog leave(WritePTCampActivity w) {
        // The back side of the title bar raises a confirm dialog only when an edit is unsaved.
        // That dialog is returned.
        titleBar(w, false);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void leaderWritesACampaignWithPhotosThatAMemberJoins() throws Exception {
        signIn("13800000001", "123456");
        // The list is built through a controller, not launch, so it can be paused while the editor
        // is in front and resumed afterwards to show the new row.
        ActivityController<PartyCampaignActivity> c = Robolectric.buildActivity(PartyCampaignActivity.class, new Intent()).setup();
        RecyclerView list = shownList(c.get());
        waitFor("the campaigns", () -> row(list, "党史知识竞赛") != null);
        screenshot(c.get(), "J26-campaigns");
        titleBar(c.get(), true);
        WritePTCampActivity w = (WritePTCampActivity) startNext();
        // Pausing the list while the editor runs lets resume() reload it below.
        c.pause();
        String title = "八号主题党日：社区义诊";
        type(w, R.id.camp_theme, title);
        // The start field opens filled, and its text is the reference for both date checks.
        String now = text(w, R.id.camp_start_time);
        pickDay(w, R.id.camp_time, 1);
        String day = text(w, R.id.camp_time);
        // Picking day 1 replaces only characters 8 and 9, the day in a yyyy-MM-dd text, with 01.
        // Everything before and after stays as it was.
        assertEquals(now.substring(0, 8) + "01" + now.substring(10), day);
        pickDay(w, R.id.camp_start_time, 0);
        // Confirming the start picker unchanged gives back the same text, which shows the picker
        // opened at the field's value.
        assertEquals("the start picker starts from the start time", now, text(w, R.id.camp_start_time));
        type(w, R.id.content, "社区义诊，测量血压");
        // The content typed is 9 characters, counted against a limit of 60.
        assertEquals("9/60字", text(w, R.id.str_count));
        addPhotos(w, 2);
        screenshot(w, "J26-write");
        tap(w.findViewById(R.id.sure_btn));
        waitFor("the campaign", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(w.isFinishing());
        // The stored updatetime is the activity day picked, not the start time.
        assertEquals(day, stored("meetings", title).get("updatetime").getAsString());
        assertEquals(2, stored("meetings", title).getAsJsonArray("picList").size());
        c.resume();
        waitFor("the new campaign in the list", () -> row(list, title) != null);

        // From here on the session is a fresh non-leader member.
        UserDataInfo.UserBean member = newMember();
        PartyCampaignActivity memberList = launch(PartyCampaignActivity.class, new Intent());
        titleBar(memberList, true);
        // The add button refuses anyone who is not a leader.
        assertEquals("您不是管理员，无权操作", ShadowToast.getTextOfLatestToast());
        tapRow(shownList(memberList), title);
        ParterCampInfoActivity info = (ParterCampInfoActivity) startNext();
        assertEquals("我要报名", text(info, R.id.sure_btn));
        // The test waits for the detail page to load before tapping join.
        waitFor("the page", () -> shadowOf(info.mWebView).getLastLoadedUrl() != null);
        tap(info.mSureBtn);
        waitFor("the join", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", text(info, R.id.sure_btn));
        // A join is stored as the member's id in the campaign's joined array.
        assertTrue(stored("meetings", title).getAsJsonArray("joined").contains(new JsonPrimitive(member.getId())));
        titleBar(info, true);
        assertEquals("您没有该操作的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReboundToACampaignWithoutPictureShowsNoPicture() {
        signIn("13800000001", "123456");
        // The campaign is created straight through the API with an empty picture string.
        RetrofitHelper.getGongZhiAPI().addMeetingPartyDay(0, 1, "2024-05-02 09:00", "2024-05-02 09:00", "2024-05-02 11:00",
                "八号无图党日", "学习党章", "", "王建国", "13800000001").blockingFirst();
        RecyclerView list = shownList(launch(PartyCampaignActivity.class, new Intent()));
        // A second row is needed so that one campaign with a picture can be bound first.
        waitFor("the campaigns", () -> row(list, "八号无图党日") != null && list.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound twice, first to a campaign with a picture and then to the one
        // without. This checks that the second bind clears the image left by the first.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        int none = list.getChildAdapterPosition(row(list, "八号无图党日"));
        adapter.bindViewHolder(holder, none == 0 ? 1 : 0); // every other campaign has a picture
        waitFor("the picture", () -> icon.getDrawable() != null);
        adapter.bindViewHolder(holder, none);
        assertNull(icon.getDrawable());
    }

    @Test
    public void editorChecksItsFieldsInOrderAndAsksBeforeDroppingAnEdit() {
        // No one is signed in yet. A new campaign with typed text closes on back without a dialog.
        WritePTCampActivity create = launch(WritePTCampActivity.class, new Intent());
        type(create, R.id.camp_theme, "未保存");
        titleBar(create, false);
        assertTrue("a new campaign closes without asking", create.isFinishing());

        signIn("13800000001", "123456");
        String title = "八号支部学习日";
        RetrofitHelper.getGongZhiAPI().addMeetingPartyDay(0, 1, "2024-05-01 09:00", "2024-05-01 09:00", "2024-05-01 11:00",
                title, "学习党章", server.url() + "/static/a.png", "王建国", "13800000001").blockingFirst();
        // The stored id builds both the detail intent and the later direct edit.
        int id = stored("meetings", title).get("id").getAsInt();
        ParterCampInfoActivity info = launch(ParterCampInfoActivity.class, new Intent().putExtra("meeting_id", id)
                .putExtra("meeting_url", server.url() + "/page/meetings/" + id).putExtra("meeting_or_not", false));
        waitFor("the campaign", () -> shadowOf(info.mWebView).getLastLoadedUrl() != null);
        // The leader's add button on a detail page opens the editor on that campaign.
        titleBar(info, true);
        WritePTCampActivity w = (WritePTCampActivity) startNext();
        waitFor("the form", () -> "确认修改".equals(text(w, R.id.sure_btn)));
        assertEquals("学习党章", text(w, R.id.content));
        // With the one stored picture, the image layout holds two children.
        assertEquals(2, ((RelativeLayout) w.findViewById(R.id.images_layout)).getChildCount());

        // The two arrays are parallel: each field is paired with the toast it raises when blank,
        // in the order the editor checks them.
        int[] fields = {R.id.camp_theme, R.id.camp_time, R.id.camp_start_time, R.id.camp_end_time, R.id.content};
        String[] toasts = {"请输入活动主题", "请选择活动时间", "请选择开始时间", "请选择结束时间", "请输入内容"};
        String[] kept = new String[fields.length];
        // Every field is blanked to a single space first, so a check passes only if it treats
        // whitespace as empty.
        for (int i = 0; i < fields.length; i++) {
            kept[i] = text(w, fields[i]);
            type(w, fields[i], " ");
        }
        // Fields are restored one at a time. Each submit must report the first field still blank:
        // theme, day, start, end, then content.
        for (int i = 0; i < fields.length; i++) {
            tap(w.findViewById(R.id.sure_btn));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(w, fields[i], kept[i]);
        }

        type(w, R.id.camp_theme, title + "（改）");
        // Changing the title of an existing campaign makes back ask before dropping the edit.
        AlertDialog ask = leave(w);
        assertEquals("当前修改尚未保存，确定退出？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancel keeps the editor open with the edit.
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(w.isFinishing());
        tap(w.findViewById(R.id.sure_btn));
        waitFor("the edit", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(w.isFinishing());
        // The edited campaign keeps exactly its one picture.
        assertEquals(1, stored("meetings", title + "（改）").getAsJsonArray("picList").size());

        // Opening the editor by extra_id alone also loads the campaign into edit mode.
        WritePTCampActivity again = launch(WritePTCampActivity.class, new Intent().putExtra("extra_id", id));
        waitFor("the form", () -> "确认修改".equals(text(again, R.id.sure_btn)));
        type(again, R.id.content, "学习党章，交流心得");
        // Confirming the dialog drops the edit.
        tap(leave(again).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue("the edit is dropped", again.isFinishing());
        // Stored content keeps the earlier text, wrapped as HTML.
        assertEquals("<p>学习党章</p>", stored("meetings", title + "（改）").get("content").getAsString());
    }

    /** A picked photo gone before sending (compression fails), then one whose path cannot be found. */
    @Test
    public void campaignWithAnUnreadablePhotoSaysTheUploadFailed() throws Exception {
        signIn("13800000001", "123456");
        Uri gone = photo("gone.png", false);
        // There are two cases. The first is a picked file deleted before sending. The second is a
        // content Uri that resolves to nothing.
        for (Uri p : new Uri[]{gone, Uri.parse("content://nobody/1")}) {
            WritePTCampActivity w = launch(WritePTCampActivity.class, new Intent());
            type(w, R.id.camp_theme, "主题党日");
            type(w, R.id.content, "内容");
            pick(w, p);
            // The delete takes effect only in the first pass. In the second the file is already
            // gone.
            new File(gone.getPath()).delete();
            // The reset makes the wait below match only a toast from this submit.
            ShadowToast.reset();
            tap(w.findViewById(R.id.sure_btn));
            waitFor("the failure " + p, () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
