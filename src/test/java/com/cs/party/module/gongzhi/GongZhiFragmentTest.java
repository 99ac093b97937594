/*
 * Robolectric test of the 共治 tab's grid, along with helpers that the other tests in this package
 * use. next takes started activities off the application's queue and skips the main and login
 * screens. tab and shown find the list of the fragment the user sees, rows reads every row's texts
 * by scrolling each into view, and opens checks that an intent is for the web screen with a given
 * address and title. The test taps the tiles first without a user and then signed in, and relies
 * on next returning null when a tile started nothing.
 */
package com.cs.party.module.gongzhi;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.SearchActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.login.LoginPwdActivity;
import com.cs.party.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: the 共治 tab's tiles, each to its screen or page after its login check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GongZhiFragmentTest extends PartyTestCase {

    /** The next screen the app started, leaving out the main and login screens; null when none. */
    static Intent next() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each skipped start is consumed, so a later call never sees it, and the loop ends with
        // null once the queue is empty.
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            String name = i.getComponent().getClassName();
            if (!name.equals(MainActivity.class.getName()) && !name.equals(LoginPwdActivity.class.getName())) return i;
        }
        return null;
    }

    /** Selects a tab of the screen and answers the list of the page it shows. */
    static RecyclerView tab(FragmentActivity a, int position) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The selected tab's list may not be there right away, so it is looked up until one is
        // found.
        waitFor("page " + position, () -> shown(a) != null);
        return shown(a);
    }

    private static RecyclerView shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment in the manager's order that is marked visible to the user and has
            // a list in its view is taken; fragments without an R.id.recycle view are passed over.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.recycle) != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /** The shown texts of the list's rows, each scrolled into view. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The adapter is checked for null on each step, so a list without an adapter reads as
        // empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(i);
            // A load that lands meanwhile may shorten the list, which is then read again.
            waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null
                    || position >= list.getAdapter().getItemCount());
            // The texts gathered so far are dropped, and the whole list is read again from the
            // start.
            if (position >= list.getAdapter().getItemCount()) return rows(list);
            texts(list.findViewHolderForAdapterPosition(i).itemView, out);
        }
        // After the read, the list is put back at its first row rather than left at its last.
        list.scrollToPosition(0);
        return out;
    }

    static void opens(Intent web, String url, String title) {
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(ConstantUtil.WEBURL));
        assertEquals(title, web.getStringExtra(ConstantUtil.NEWS_TITLE));
    }

    @Test
    public void eachTileOpensItsScreenOrPageAfterItsLoginCheck() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        waitFor("the 共治 tab", () -> shown(main) != null);
        RecyclerView grid = shown(main);
        // Any starts queued while the main screen came up, such as the login screen, are drained
        // so the tile checks see only their own starts.
        next();
        screenshot(main, "GongZhiFragment");
        // Without a user, tiles 1, 2 and 6 start nothing.
        for (int tile : new int[]{1, 2, 6}) {
            tap(grid, tile, 0);
            assertNull(next());
        }
        // Tiles 3 and 5 answer with the login toast and tile 7 with the not-yet-built toast, and
        // none of them starts a screen, while tile 4, the advice board, opens even without a user.
        tap(grid, 3, 0);
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        tap(grid, 7, 0);
        assertEquals("功能建设中，敬请期待", ShadowToast.getTextOfLatestToast());
        tap(grid, 5, 0);
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        tap(grid, 4, 0);
        assertEquals(AdviceActivity.class.getName(), next().getComponent().getClassName());

        int id = signIn("13800000002", "123456").getId();
        // Once a user is signed in, the web tiles add that user's id as a userId query to their
        // address.
        String q = "?userId=" + id;
        tap(grid, 1, 0);
        opens(next(), server.url() + "/h5/lxhy" + q, "其他会议");
        tap(grid, 2, 0);
        opens(next(), server.url() + "/h5/dqhd" + q, "党群活动");
        tap(grid, 6, 0);
        opens(next(), server.url() + "/h5/wjzc" + q, "文件政策");
        // Tile 7 now opens the messages page instead of showing its toast.
        tap(grid, 7, 0);
        opens(next(), server.url() + "/h5/wdxx" + q, "我的消息");
        tap(grid, 5, 0);
        opens(next(), "https://party-portal.example/index.php/Home/Volunteer/home" + q, "志愿者服务");
        tap(grid, 3, 0);
        assertEquals(OnlineAnswerActivity.class.getName(), next().getComponent().getClassName());
        ((View) grid.getParent().getParent()).findViewById(R.id.common_title_right).performClick();
        // The search button sits in the title bar two parents up from the grid, and it opens the
        // search screen.
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }
}
