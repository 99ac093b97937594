/*
 * Robolectric tests of the 共享 tab and of the points and resource screens, run against the server
 * whose store the tests read and change. Most tests create a signed-in member through newMember,
 * open a screen through open, and let loaded wait until the screen's first load has answered. They
 * then tap rows reached by row and follow the activities those taps start through started and
 * assertWeb. started consumes each start it returns, so each tap's start must be taken in order
 * before the next tap's start can be checked. Paging is read through nextPage by comparing item
 * counts, where each row and a trailing load-more footer count as one item.
 */
package com.cs.party.module.gongxiang;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31 to J34: the 共享 tab, points management, points detail and the resource pages; the rules of points
 * paging and of the start and end pickers.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GongXiangTest extends PartyTestCase {
    /** A new member of branch 1, signed in, with the given number of posts (a point each). */
    private static UserDataInfo.UserBean newMember(int posts) {
        // Each post is sent through the API and awaited with blockingFirst, so all of them are on
        // the server before the caller opens a screen; with posts 0 the loop does nothing.
        UserDataInfo.UserBean user = newMember();
        for (int i = 0; i < posts; i++) {
            RetrofitHelper.getHomeAPI().addPost(user.getId(), "帖子" + i, "内容", "").blockingFirst();
        }
        return user;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is replaced by a plain explicit intent for the type, so callers pass an
        // intent only when they need extras such as showParty or extra_id.
        return loaded(launch(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent));
    }

    /** Waits until the screen's first load has answered. */
    private static <T extends Activity> T loaded(T activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        // The load counts as done only when the refresh spinner has stopped and the latest dialog,
        // if there is one, is no longer showing, so a screen that shows a dialog while loading is
        // not taken as loaded early.
        waitFor("the first load", () -> !refresh.isRefreshing()
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        return activity;
    }

    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity only looks and getNextStartedActivity then removes the start, so
        // each call hands out the next start once.
        waitFor("an activity to start", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertWeb(String title, String url) {
        Intent web = started();
        // The web screen gets its title and address as the NEWS_TITLE and WEBURL extras, and both
        // must match.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra(ConstantUtil.NEWS_TITLE));
        assertEquals(url, web.getStringExtra(ConstantUtil.WEBURL));
    }

    private static View row(RecyclerView list, int position) {
        // The row may be off screen; scrolling first and then waiting lets a layout pass create
        // its view holder, which findViewHolderForAdapterPosition returns as null until then.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** Scrolls to the end of the list, which asks for the next page, and waits until it came. */
    private static int nextPage(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        // Scrolling by 100000 pixels goes past the end of lists of these sizes. The wait ends on
        // any change of the item count, so a page that changed nothing would keep it waiting; for
        // example, a 10-item list of 9 rows and the footer that gets a full page of 9 becomes 19.
        list.scrollBy(0, 100000);
        waitFor("the next page", () -> list.getAdapter().getItemCount() != before);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void tabOpensSharingPointsAndExchange() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        started(); // the login screen, as no one is signed in
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The pager's item 3 is the 共享 tab, and the test waits until a GongXFragment with a view
        // is among the fragments before reading its list.
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GongXFragment && f.getView() != null));
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GongXFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycle);
        assertEquals("[共建共享, 资源共享, 积分管理, 积分兑换]", texts(list).toString());
        // Tile 2, points management, needs a user: with no one signed in it shows the login toast
        // instead of starting a screen.
        row(list, 2).performClick();
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());

        signIn("13800000003", "123456");
        row(list, 1).performClick();
        // Once a user is signed in, the resources tile opens the web screen at the url_zygx of the
        // user's option bean.
        assertWeb("资源共享", UserUtil.getInstance().getUserOptionBean().getUrl_zygx());
        row(list, 2).performClick();
        assertEquals(IntegralMgrActivity.class.getName(), started().getComponent().getClassName());
        // The option bean is cleared before the exchange tile is tapped, and the assertion reads
        // the bean again after the tap, so it compares the started page with whatever the bean
        // holds at that point.
        UserUtil.getInstance().setUserOptionBean(null);
        row(list, 3).performClick();
        Intent web = started();
        assertEquals("积分兑换", web.getStringExtra(ConstantUtil.NEWS_TITLE));
        assertEquals(UserUtil.getInstance().getUserOptionBean().getUrl_jfdh(), web.getStringExtra(ConstantUtil.WEBURL));
        screenshot(main, "J31-gongxiang-tab");
    }

    @Test
    public void pointsManagementShowsPointsAndEarnWays() throws Exception {
        // Three posts give three points, all earned today, which the header shows as the total and
        // as today's count.
        newMember(3);
        IntegralMgrActivity mgr = open(IntegralMgrActivity.class, null);
        assertEquals("3", ((TextView) mgr.findViewById(R.id.point)).getText().toString());
        assertEquals("今日已获得：3积分", ((TextView) mgr.findViewById(R.id.today_point)).getText().toString());
        RecyclerView list = mgr.findViewById(R.id.recycle);
        assertEquals(10, list.getAdapter().getItemCount()); // 9 rows and the load-more footer
        // nextPage returns the count after the second page, here 11, one more than the first page
        // with its footer.
        assertEquals(11, nextPage(list));
        screenshot(mgr, "J32-integral-mgr");

        View first = row(list, 0);
        // An earn-way row shows its name, its points and a go-see button, and the button opens
        // that way's page under /page/pointEarn/.
        assertEquals("[每日学习党课, +1分, 去看看]", texts(first).toString());
        first.findViewById(R.id.go_see_btn).performClick();
        assertWeb("每日学习党课", server.url() + "/page/pointEarn/1");
        // The title bar's right button opens the member's own points detail, marked by showParty
        // 0; the default of -1 tells a missing extra apart from 0.
        mgr.findViewById(R.id.common_title_right).performClick();
        Intent detail = started();
        assertEquals(IntegralDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("showParty", -1));
        mgr.findViewById(R.id.integral_desc).performClick();
        assertWeb("积分说明", "https://party.example/index.php/Home/Notice/info?id=61");
    }

    @Test
    public void pointsDetailOfSelfAndOfTheBranch() throws Exception {
        // Two posts give exactly two point records, fewer than a page, so the list has two items
        // and no footer.
        UserDataInfo.UserBean me = newMember(2);
        IntegralDetailActivity self = open(IntegralDetailActivity.class, null);
        RecyclerView list = self.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> row = texts(row(list, 0));
        assertEquals("发布帖子", row.get(0));
        assertEquals(me.getName(), row.get(1));
        // A row's texts are read by position: 0 is the reason, 1 the member's name and 3 the
        // points, while 2 is not checked.
        assertEquals("+1", row.get(3));
        screenshot(self, "J33-integral-detail");

        // showParty 1 asks for the branch's records instead of the member's own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class).putExtra("showParty", 1);
        RecyclerView party = open(IntegralDetailActivity.class, intent).findViewById(R.id.recycle);
        List<String> names = new ArrayList<>();
        // At most the first 9 rows are read, the size of one page, or fewer if the branch has
        // fewer records. The check passes only if the new member's name appears together with at
        // least one other name.
        for (int i = 0; i < Math.min(9, party.getAdapter().getItemCount()); i++) {
            names.add(texts(row(party, i)).get(1));
        }
        assertTrue(names.toString(), names.contains(me.getName()) && names.stream().anyMatch(n -> !n.equals(me.getName())));
    }

    @Test
    public void pointsPagingAppendsEachPageOnceAndStopsAtTheLast() {
        // Twenty posts make three pages of point records: 9, 9 and 2.
        newMember(20);
        IntegralDetailActivity detail = open(IntegralDetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.recycle);
        // The first page is 9 rows and the load-more footer.
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page, so it records only what later pages
        // insert, as start+count strings.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        assertEquals(19, nextPage(list)); // a full second page keeps the footer
        assertEquals("[9+9]", inserted.toString()); // its rows are reported as inserted after the first 9
        assertEquals(20, nextPage(list)); // the short third page drops it
        // After the last page, position 19 holds the 20th record rather than a footer, and it
        // shows the 发布帖子 reason.
        list.scrollBy(0, 100000);
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(19) != null);
        assertEquals("发布帖子", texts(list.findViewHolderForAdapterPosition(19).itemView).get(0));
    }

    @Test
    public void resourcesByTypeToAnApplyThatTheServerKeeps() throws Exception {
        UserDataInfo.UserBean me = newMember(0);
        // The member has no posts, so only the resource screens are exercised.
        ResTypeActivity types = open(ResTypeActivity.class, null);
        RecyclerView list = types.findViewById(R.id.recycle);
        // Row 3 of the resource types shows the training type with its description; rows 8 and 9
        // are checked only by their first text.
        assertEquals("[培训资源, 如器材、法律文件、宣传册子等]", texts(row(list, 3)).toString());
        assertEquals("最新资源", texts(row(list, 8)).get(0));
        assertEquals("职工停车场", texts(row(list, 9)).get(0));
        screenshot(types, "J34-res-type");
        row(list, 3).performClick();

        // startNext gives the screen the tap started, and loaded then waits for its first load.
        ResShareActivity share = loaded((ResShareActivity) startNext());
        RecyclerView tiles = share.findViewById(R.id.recycle);
        // Tile 0 is the company's head row and tile 1 the training resource with its item count of
        // 10.
        assertEquals("[鑫源物流集团]", texts(row(tiles, 0)).toString());
        assertEquals("[培训资源, 10]", texts(row(tiles, 1)).toString());
        screenshot(share, "J34-res-share");
        row(tiles, 1).performClick();

        ResApplyActivity apply = loaded((ResApplyActivity) startNext());
        assertEquals("培训资源", ((TextView) apply.findViewById(R.id.res_name)).getText().toString());
        assertEquals(me.getName(), ((TextView) apply.findViewById(R.id.username)).getText().toString());
        assertEquals("10", ((TextView) apply.findViewById(R.id.res_count)).getText().toString());
        ((TextView) apply.findViewById(R.id.demo)).setText("周五消防演练");
        // The default start time on screen is kept, to compare with what the server stores.
        String start = ((TextView) apply.findViewById(R.id.use_start_time)).getText().toString();
        screenshot(apply, "J34-res-apply");
        apply.findViewById(R.id.sure_btn).performClick();
        // The screen finishes once the apply has been answered, and the success toast comes with
        // it.
        waitFor("the answer", apply::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject kept = null;
        // Applies are matched by the member's id; the loop keeps the last match, and the new
        // member has made only this one.
        for (JsonElement e : server.store().getAsJsonArray("applies")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == me.getId()) kept = e.getAsJsonObject();
        }
        assertNotNull(kept);
        assertEquals(4, kept.get("resourceId").getAsInt());
        assertEquals(start, kept.get("startTime").getAsString());
        assertEquals("周五消防演练", kept.get("demo").getAsString());
    }

    @Test
    public void resourceSharePagesItsCompanies() {
        newMember(0);
        // The companies and resources arrays are the store's own JSON arrays, so adding to them
        // changes what the server answers.
        JsonArray companies = server.store().getAsJsonArray("companies"), resources = server.store().getAsJsonArray("resources");
        // seeded remembers how many companies there were, so the finally block can take away
        // exactly the ones added here.
        int seeded = companies.size();
        // The store is changed only while holding the server's monitor, both here and in the
        // cleanup.
        synchronized (server) {
            for (int i = 1; i <= 9; i++) { // nine more companies with a resource of type 5, ten in all
                JsonObject c = new JsonObject(), r = new JsonObject();
                c.addProperty("id", 100 + i);
                c.addProperty("name", "共享企业" + i);
                companies.add(c);
                // Each company gets one resource of type 5 that points at it through company_id,
                // with the same id from 101 to 109 for both.
                r.addProperty("id", 100 + i);
                r.addProperty("type", 5);
                r.addProperty("company_id", 100 + i);
                r.addProperty("itemCount", 1);
                resources.add(r);
            }
        }
        try {
            // article_type 5 selects the resource type given to the added companies.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResShareActivity.class).putExtra("article_type", 5);
            RecyclerView tiles = open(ResShareActivity.class, intent).findViewById(R.id.recycle);
            assertEquals(19, tiles.getAdapter().getItemCount()); // 9 companies, each a head and a tile, and the footer
            assertEquals(20, nextPage(tiles)); // the tenth company once, and no footer
        } finally {
            synchronized (server) {
                // The companies and resources were appended in pairs at the array ends, so
                // removing the last of each until the seeded size returns takes away only these,
                // even when an assertion failed.
                while (companies.size() > seeded) {
                    companies.remove(companies.size() - 1);
                    resources.remove(resources.size() - 1);
                }
            }
        }
    }

    @Test
    public void withoutAUserTheScreensAskForLogin() {
        // No member exists yet, so opening points management shows the login toast.
        open(IntegralMgrActivity.class, null);
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        newMember(0);
        ResApplyActivity apply = open(ResApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResApplyActivity.class).putExtra("extra_id", 1));
        UserUtil.getInstance().setUserData(null); // the session is cleared while the screen is open
        // The submit checks for a user again at tap time, so clearing the session after the screen
        // opened still gives the login toast.
        apply.findViewById(R.id.sure_btn).performClick();
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a time in the picker that the field opens, changing only the year. */
    private static void pick(ResApplyActivity apply, int field, int year) {
        // The main looper is idled before the click and again after the positive button, so the
        // dialog is showing and the chosen time is written to the field before the caller reads
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        apply.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.date_picker_year)).setValue(year);
        // Only the year column is changed, and month and day keep the values the picker opened
        // with, which is why callers compare the text after its first four characters.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndEndPickersStayInOrder() {
        newMember(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResApplyActivity.class).putExtra("extra_id", 1);
        ResApplyActivity apply = open(ResApplyActivity.class, intent);
        TextView start = apply.findViewById(R.id.use_start_time), end = apply.findViewById(R.id.use_end_time);
        // The text after the first four characters, the year, is kept to build the expected texts
        // once only the year has changed.
        String day = start.getText().toString().substring(4);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The default start sorts before the default end; the texts compare in order because both
        // share one format that begins with the year.
        assertTrue(start.getText().toString().compareTo(end.getText().toString()) < 0);

        pick(apply, R.id.use_start_time, year + 1); // a start after the end pulls the end up to it
        assertEquals((year + 1) + day, start.getText().toString());
        assertEquals(start.getText().toString(), end.getText().toString());

        pick(apply, R.id.use_end_time, 2019); // an end before the start pulls the start back to it
        assertEquals(2019 + day, end.getText().toString());
        assertEquals(end.getText().toString(), start.getText().toString());
    }
}
