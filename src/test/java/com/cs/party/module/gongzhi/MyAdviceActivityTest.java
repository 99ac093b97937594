/*
 * Robolectric tests of writing, editing, listing and deleting a member's own advice, checked on
 * screen and in the server's contributes table. MyAdviceActivity has two tabs: tab 0 lists the
 * member's advice, and tab 1, page 1 of its view pager, is the form. The helpers click and pick
 * idle the main looper after acting, so what a tap posts has run before the next check, and stored
 * reads a saved row by title. Photos reach the form as an activity result or through the shared
 * pick helper, and paging is watched with inserts from AdviceActivityTest.
 */
package com.cs.party.module.gongzhi;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.network.ApiConstants;
import com.cs.party.network.RetrofitHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import static com.cs.party.module.gongzhi.AdviceActivityTest.inserts;
import static com.cs.party.module.gongzhi.AdviceActivityTest.shows;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.next;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.opens;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.rows;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24: my advice (own list, its edit page, delete) and writing advice (pickers, checks, photos, add, edit).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAdviceActivityTest extends PartyTestCase {

    private static void click(Activity a, int id) {
        // Idling the main looper after the click runs what the click posted, such as showing a
        // dialog or updating a label, before the caller reads the screen.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void write(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks an item of the list dialog that shows. */
    private static void pick(int which) {
        // The dialog to pick from is the latest dialog, so the wait only checks that it is
        // showing.
        waitFor("a list dialog", () -> ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's view is built from the adapter for that position, and both position and id
        // are passed as which.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The stand-in's advice with this title, or null. */
    private static JsonObject stored(String title) {
        // The first advice with a matching title is returned; null means it is not in the store,
        // which the delete checks rely on.
        for (JsonElement e : server.store().getAsJsonArray("contributes")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void writeWithPhotosThenOwnListEditPageAndDelete() throws Exception {
        int me = newMember().getId();
        // The storage permissions are granted so that the add tile goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdviceActivity board = launch(AdviceActivity.class, new Intent());
        click(board, R.id.my_advice);
        // The intent started by the my-advice button builds the screen through a controller, so
        // the test can pause and resume it around the picker's result.
        ActivityController<MyAdviceActivity> controller = Robolectric.buildActivity(MyAdviceActivity.class, next()).setup();
        MyAdviceActivity my = controller.get();
        ((TabLayout) my.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        write(my, R.id.title, "带图的献言");
        write(my, R.id.content, "两张照片说明问题");
        // The counter shows the title's 5 characters against a limit of 20.
        assertEquals("5/20字", text(my, R.id.id_title_length));
        click(my, R.id.type_layout);
        // Item 1 of the type dialog is 学习感悟 and item 1 of the visibility dialog is 本党组织可见, stored
        // later as type 1 and visible 1.
        pick(1);
        click(my, R.id.limit_layout);
        pick(1);
        assertEquals("学习感悟", text(my, R.id.select_type));
        assertEquals("本党组织可见", text(my, R.id.visible_text));

        ViewGroup images = my.findViewById(R.id.images_layout);
        // Child 0 of the images row is the add tile, which starts an ACTION_GET_CONTENT picker for
        // a result.
        images.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Two photos come back in one ClipData, as from a picker that allows several.
        ClipData clip = ClipData.newRawUri("", photo("advice_a.png", false));
        clip.addItem(new ClipData.Item(photo("advice_b.png", false)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The result is delivered while the screen is paused, and the screen is then resumed, as
        // when returning from the picker.
        controller.pause();
        shadowOf(my).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        controller.resume();
        // Each photo adds a tile beside the add tile, so two photos give three children, and the
        // typed title survives the round trip.
        assertEquals(3, images.getChildCount());
        assertEquals("带图的献言", text(my, R.id.title));
        screenshot(my, "MakeAdviceFragment");
        click(my, R.id.publish_btn);
        waitFor("the advice", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(my.isFinishing());
        JsonObject saved = stored("带图的献言");
        assertEquals(me, saved.get("authorId").getAsInt());
        assertEquals("两张照片说明问题", saved.get("content").getAsString());
        assertEquals(1, saved.get("type").getAsInt());
        assertEquals(1, saved.get("visible").getAsInt());
        // The two uploaded photos are stored as one pic value: two /uploads/ paths joined by a
        // comma.
        assertTrue(saved.get("pic").getAsString(), saved.get("pic").getAsString().matches("/uploads/\\S+,/uploads/\\S+"));

        click(board, R.id.my_advice);
        // The second my-advice screen opens on its list tab, where the new advice shows by its
        // content.
        MyAdviceActivity mine = (MyAdviceActivity) startNext();
        RecyclerView list = tab(mine, 0);
        shows(list, Arrays.asList("两张照片说明问题"));
        screenshot(mine, "MyAdviceActivity");
        tap(list, 0, R.id.edit);
        // The edit button opens the advice's web edit page, titled with 【修改】 before the advice
        // title.
        opens(next(), server.url() + "/page/contributes/" + saved.get("id") + "/edit", "【修改】带图的献言");
        tap(list, 0, R.id.delete);
        confirm();
        // Confirming the delete empties the list and removes the row from the store.
        waitFor("the delete", () -> list.getAdapter().getItemCount() == 0);
        assertNull(stored("带图的献言"));
    }

    @Test
    public void aPageOfAdviceAfterADeleteKeepsTheOthersInOrder() {
        int me = newMember().getId();
        // Three items are added in the order 一, 二, 三, and the list shows them newest first.
        for (String n : new String[]{"一", "二", "三"}) {
            RetrofitHelper.getGongZhiAPI().addContribute(me, 0, "删除测试" + n, n + "号内容", 0, null, null, 0).blockingFirst();
        }
        RecyclerView list = tab(launch(MyAdviceActivity.class, new Intent()), 0);
        shows(list, Arrays.asList("三号内容", "二号内容", "一号内容"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Deleting the middle row, 二, must leave 三 still before 一.
        tap(list, 1, R.id.delete);
        confirm();
        waitFor("the delete", () -> list.getAdapter().getItemCount() == 2);
        // Only the contents are compared, because the filter on the 号内容 ending drops a row's other
        // texts.
        assertEquals(Arrays.asList("三号内容", "一号内容"),
                rows(list).stream().filter(t -> t.endsWith("号内容")).collect(Collectors.toList()));
        assertNull(stored("删除测试二"));
    }

    @Test
    public void writeChecksLoginThenTitleContentAndTypeInThatOrder() {
        MyAdviceActivity my = launch(MyAdviceActivity.class, new Intent());
        ((TabLayout) my.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier toasts are cleared so the first check reads only this tap's toast.
        ShadowToast.reset();
        click(my, R.id.publish_btn);
        // Without a user, the login check comes before any field check.
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        signIn("13800000003", "123456");
        click(my, R.id.publish_btn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        write(my, R.id.content, "内容");
        // A title of blanks counts as empty, and so does content of a single blank.
        write(my, R.id.title, "  ");
        click(my, R.id.publish_btn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        write(my, R.id.title, "标题");
        write(my, R.id.content, " ");
        click(my, R.id.publish_btn);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        write(my, R.id.content, "内容");
        click(my, R.id.publish_btn);
        // With title and content filled in, the missing type is the last check.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdviceOpenedForEditingIsSavedUnderItsId() {
        int me = newMember().getId();
        RetrofitHelper.getGongZhiAPI().addContribute(me, 1, "待修改的献言", "旧的内容", 0, null, "/static/old.png", 0).blockingFirst();
        int id = stored("待修改的献言").get("id").getAsInt();
        AdviceActivity board = launch(AdviceActivity.class, new Intent());
        // MyAdviceActivity.launch gets the title, type 1, the content, the picture's full address
        // and the advice's id, and the screen opens on the form tab.
        MyAdviceActivity.launch(board, "待修改的献言", 1, "旧的内容", server.url() + "/static/old.png", id);
        MyAdviceActivity my = (MyAdviceActivity) startNext();
        assertEquals(1, ((ViewPager) my.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("旧的内容", text(my, R.id.content));
        write(my, R.id.content, "新的内容");
        click(my, R.id.publish_btn);
        waitFor("the edit", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = stored("待修改的献言");
        assertEquals(id, saved.get("id").getAsInt());
        assertEquals("新的内容", saved.get("content").getAsString());
        // The stored picture keeps its relative path although the screen was given the full
        // address, and the id is unchanged, so the edit updated the existing advice rather than
        // adding one.
        assertEquals("/static/old.png", saved.get("pic").getAsString());
        assertEquals(1, saved.get("type").getAsInt());
        assertTrue(my.isFinishing());
    }

    @Test
    public void aRecreatedScreenStillEditsTheAdviceItWasOpenedWith() {
        int me = newMember().getId();
        RetrofitHelper.getGongZhiAPI().addContribute(me, 0, "重建时修改", "重建前的内容", 0, null, null, 0).blockingFirst();
        // The extras news_title, advice_content and old_id put the screen into editing an existing
        // advice.
        Intent edit = new Intent().putExtra("news_title", "重建时修改").putExtra("advice_content", "重建前的内容")
                .putExtra("old_id", stored("重建时修改").get("id").getAsInt());
        // The screen is recreated right after setup, and the wait below shows that the recreated
        // screen still fills in the old content from the extras.
        MyAdviceActivity my = Robolectric.buildActivity(MyAdviceActivity.class, edit).setup().recreate().get();
        waitFor("the old content", () -> "重建前的内容".equals(text(my, R.id.content)));
        write(my, R.id.content, "重建后的内容");
        click(my, R.id.publish_btn);
        waitFor("the edit", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row with that title now has the new content, so the recreated screen saved under the
        // same advice.
        assertEquals("重建后的内容", stored("重建时修改").get("content").getAsString());
    }

    @Test
    public void aPhotoThatCannotBeFoundOrCompressedEndsThePublishWithTheUploadError() throws Exception {
        newMember();
        // Two unreadable photos are tried in turn: an http address on the local host and a file
        // path that does not exist.
        for (Uri bad : new Uri[]{Uri.parse("http://127.0.0.1/none.png"), Uri.parse("file:///none/gone.png")}) {
            MyAdviceActivity my = launch(MyAdviceActivity.class, new Intent());
            ((TabLayout) my.findViewById(R.id.tab_layout)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            write(my, R.id.title, "坏图");
            write(my, R.id.content, "坏图");
            click(my, R.id.type_layout);
            pick(0);
            // The bad address is handed to the form as a picked photo.
            pick(my, bad);
            click(my, R.id.publish_btn);
            waitFor("the upload error", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            // After the error, no dialog is left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The toast is reset so the next round cannot pass on this round's error.
            ShadowToast.reset();
        }
    }

    @Test
    public void pagesOfOwnAdviceAreInsertedAndAFailedPageIsAskedForAgain() {
        int me = newMember().getId();
        // Twenty items make list pages of 9, 9 and 2.
        for (int i = 1; i <= 20; i++) {
            RetrofitHelper.getGongZhiAPI().addContribute(me, 0, "翻页" + i, "翻页内容" + i, 0, null, null, 0).blockingFirst();
        }
        RecyclerView list = tab(launch(MyAdviceActivity.class, new Intent()), 0);
        // Page 1 is 9 rows and the load-more footer.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Inserts are counted only from here, so page 1 is not included.
        int[] inserted = inserts(list);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 19);
        // Page 2 inserts exactly its 9 rows.
        assertEquals(9, inserted[0]);
        // page 3 is asked of a closed port and fails; after a delete changes the row count the list asks again
        String host = ApiConstants.SERVER_HOST;
        // The host is swapped only around the scroll that asks for page 3 and is restored in
        // finally, so later requests, including the retried page 3, go to the real server.
        ApiConstants.SERVER_HOST = "http://127.0.0.1:9/";
        try {
            list.scrollBy(0, 100000);
        } finally {
            ApiConstants.SERVER_HOST = host;
        }
        // Position 18, after 18 rows, is the footer, and its first child turning GONE is how the
        // failed load shows.
        waitFor("the failed page 3", () -> ((ViewGroup) list.getLayoutManager().findViewByPosition(18)).getChildAt(0).getVisibility() == View.GONE);
        tap(list, 0, R.id.delete);
        confirm();
        // With row 0 deleted, 17 rows and the footer remain.
        waitFor("the delete", () -> list.getAdapter().getItemCount() == 18);
        list.scrollBy(0, 100000);
        // The retried page 3 brings 翻页内容1, the oldest item, since the list is newest first.
        waitFor("page 3", () -> rows(list).contains("翻页内容1"));
    }
}
