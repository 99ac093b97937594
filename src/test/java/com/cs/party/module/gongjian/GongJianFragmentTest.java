/*
 * Selects the second bottom tab of the main screen and taps the tiles of the 共建 grid, checking the
 * screen or web page each one starts. The static rows and row helpers collect a list's shown texts
 * or find the laid-out row holding a text, and the other tests in this package reuse them. Tile 4
 * is tapped first as a guest, where it toasts and starts nothing, and again after sign-in with the
 * cached user options cleared, so the tap must fetch them before it opens its page. The next
 * helper reads each start from the started-activity queue.
 */
package com.cs.party.module.gongjian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: the 共建 tab's tiles, each to its screen or page.
 */
public class GongJianFragmentTest extends PartyTestCase {

    /** The shown texts of a list's rows. */
    static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    /** The shown row of a list that holds the text. */
    static View row(RecyclerView list, String text) {
        // Only the children the RecyclerView has attached are searched, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(list.getChildAt(i), row);
            if (row.contains(text)) return list.getChildAt(i);
        }
        // The test fails here instead of returning null, so a caller's performClick never meets a
        // missing row.
        throw new AssertionError("no row " + text);
    }

    private static Intent next() {
        // Each call removes and returns the oldest pending start, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void opens(RecyclerView grid, int tile, Class<?> screen) {
        tap(grid, tile, 0);
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    private static void opensPage(RecyclerView grid, int tile, String path, String title) {
        tap(grid, tile, 0);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // startsWith lets the launched URL carry anything after the path, and the URL itself is
        // the failure message.
        assertTrue(web.getStringExtra(ConstantUtil.WEBURL), web.getStringExtra(ConstantUtil.WEBURL).startsWith(server.url() + path));
        assertEquals(title, web.getStringExtra(ConstantUtil.NEWS_TITLE));
    }

    @Test
    public void eachTileOpensItsScreenOrPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // A decor view with a width means the screen has been laid out, so the grid's tiles exist
        // to be tapped.
        waitFor("the main screen", () -> main.getWindow().getDecorView().getWidth() > 0);
        RecyclerView grid = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GongJianFragment).findFirst().get().getView().findViewById(R.id.recycle);
        // Takes the guest login start off the queue, so the null check below sees only what the
        // tile tap started.
        next(); // the login page that the main screen opens for a guest
        tap(grid, 4, 0);
        assertEquals("您还未登录，请先登录", ShadowToast.getTextOfLatestToast());
        // null proves that the guest's tap started no screen.
        assertNull(next());

        signIn("13800000002", "123456");
        // With the cached options cleared, the wait below ends only once new options have been
        // stored after the tap, and only then is the page start read.
        UserUtil.getInstance().setUserOptionBean(null);
        tap(grid, 4, 0);
        waitFor("the options", () -> UserUtil.getInstance().getUserOptionBean() != null);
        Intent web = next();
        assertTrue(web.getStringExtra(ConstantUtil.WEBURL).startsWith(server.url() + "/h5/dyjc"));
        opensPage(grid, 5, "/h5/fzdyqk", "发展党员情况");
        opensPage(grid, 7, "/h5/djxw", "党建要闻");
        opensPage(grid, 8, "/h5/tgyw", "陶谷新闻");
        opens(grid, 1, PartyOrganMgrActivity.class);
        opens(grid, 2, ParterInfoActivity.class);
        opens(grid, 3, CorporateInfoActivity.class);
        opens(grid, 6, ParterLessonActivity.class);
        opens(grid, 9, VoteActivity.class);
    }
}
