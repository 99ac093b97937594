/*
 * Tests the party organisation screen, which swaps between a branch list and a web view inside one
 * activity. The start helper builds the screen through a controller kept for close and waits for
 * at least three branch rows. The first test has the leader of branch 1 open his own row and then
 * the "my branch" button, both of which load the page of party 1, with a back press and the back
 * button each returning to the list. The second test checks that a row of another branch, or a row
 * tapped after switching to another member, toasts instead of showing the web view.
 */
package com.cs.party.module.gongjian;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: the organisation screen; and the rule that only a branch's own leader opens a branch row.
 */
public class PartyOrganMgrActivityTest extends PartyTestCase {

    private ActivityController<PartyOrganMgrActivity> controller;

    /** Ends the screen, so that its RxBus subscription does not outlive the test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private PartyOrganMgrActivity start() {
        controller = Robolectric.buildActivity(PartyOrganMgrActivity.class, new Intent()).setup();
        PartyOrganMgrActivity a = controller.get();
        RecyclerView list = a.findViewById(R.id.recycle);
        // Waiting for three or more rows ensures rows 0 and 1, which the tests tap, exist.
        waitFor("the branches", () -> list.getAdapter().getItemCount() >= 3);
        return a;
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so it tells which of
     * the list and the page is in front.
     */
    private static boolean shown(PartyOrganMgrActivity a, int id) {
        return a.findViewById(id).isShown();
    }

    @Test
    public void leaderOpensHisBranchAndMyBranchPageThenBackToTheList() {
        signIn("13800000001", "123456");
        PartyOrganMgrActivity a = start();
        assertTrue(shown(a, R.id.recycle));
        assertFalse(shown(a, R.id.web_view));
        List<String> rows = GongJianFragmentTest.rows(a.findViewById(R.id.recycle));
        assertTrue(rows.toString(), rows.contains("机关第一党支部") && rows.contains("城区联合党支部"));

        tap(a.findViewById(R.id.recycle), 0, 0);
        waitFor("the branch page", () -> shown(a, R.id.web_view));
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(server.url() + "/page/parties/1", shadowOf(web).getLastLoadedUrl());
        assertFalse(shown(a, R.id.recycle));
        a.onBackPressed();
        waitFor("the list", () -> shown(a, R.id.recycle) && !shown(a, R.id.web_view));

        a.findViewById(R.id.parter_btn).performClick();
        waitFor("my branch", () -> shown(a, R.id.web_view));
        assertEquals(server.url() + "/page/parties/1", shadowOf(web).getLastLoadedUrl());
        // The "my branch" button is marked with the primary color while its page is shown.
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimary), ((TextView) a.findViewById(R.id.parter_btn)).getCurrentTextColor());
        assertTrue(shown(a, R.id.center_title));
        a.findViewById(R.id.back_btn).performClick();
        waitFor("the list", () -> shown(a, R.id.recycle));
        assertTrue(shown(a, R.id.search_content));
    }

    @Test
    public void onlyTheBranchLeaderOpensABranchRow() {
        UserDataInfo.UserBean leader = signIn("13800000001", "123456");
        PartyOrganMgrActivity a = start();
        // The wait ends once the stored user object is no longer the one signIn returned, so the
        // permission check sees the profile the screen loaded afterwards.
        waitFor("the profile", () -> UserUtil.getInstance().getUserData() != leader);
        tap(a.findViewById(R.id.recycle), 1, 0);
        // Row 1 is another branch, so even a leader is refused.
        assertEquals("您没有该操作的权限", ShadowToast.getTextOfLatestToast());
        signIn("13800000002", "123456");
        tap(a.findViewById(R.id.recycle), 0, 0);
        // A count of two means the second member's tap on row 0 also ended in a toast.
        assertEquals(2, ShadowToast.shownToastCount());
        waitFor("the bus", () -> true);
        // After the bus wait the web view must still be hidden, so no later event opened the page.
        assertFalse(shown(a, R.id.web_view));
    }
}
