/*
 * Signs in as a branch leader and builds the branch-info screen through an ActivityController kept
 * in a field, so close can take it down after the test. The shown helper returns the view of a
 * visible fragment of a given type, which lets the test follow the screen as it swaps fragments.
 * The path goes from the branch list and its search to the first branch's members, then one
 * member's web page, and back one step at a time with back presses and the back button until the
 * activity finishes.
 */
package com.cs.party.module.gongjian;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.WebFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: branch list with search, the leader's branch to its members, a member to his profile page, and back.
 */
public class ParterInfoActivityTest extends PartyTestCase {

    private ActivityController<ParterInfoActivity> controller;

    /** Ends the screen, so that its RxBus subscription does not outlive the test. */
    @After
    public void close() {
        // Goes through pause and stop before destroy, the order a normal finish would take.
        controller.pause().stop().destroy();
    }

    /** The view of the shown fragment of the given type, null when none is shown. */
    private static View shown(ParterInfoActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Requiring isShown skips fragments the manager still holds but has hidden, so only
            // the fragment on screen counts.
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }

    private static List<String> rows(View fragment) {
        return GongJianFragmentTest.rows(fragment.findViewById(R.id.recycle));
    }

    @Test
    public void searchBranchThenMembersThenAMembersPageAndBackStepByStep() {
        signIn("13800000001", "123456");
        controller = Robolectric.buildActivity(ParterInfoActivity.class, new Intent()).setup();
        ParterInfoActivity a = controller.get();
        View list = shown(a, PtrInfoListFragment.class);
        waitFor("the branches", () -> rows(list).size() >= 3);
        SearchView search = a.findViewById(R.id.search);
        // Submitting "第二" must leave only the second branch.
        search.setQuery("第二", true);
        waitFor("the search", () -> rows(list).size() == 1);
        assertEquals("机关第二党支部", rows(list).get(0));
        // The empty query is not submitted, so the full list coming back shows the screen reacts
        // to text changes as well as to submits.
        search.setQuery("", false);
        waitFor("all branches", () -> rows(list).size() >= 3);

        // Row 0 is the leader's own branch, which opens its member list.
        tap(list.findViewById(R.id.recycle), 0, 0);
        // The members fragment can be shown before its rows arrive, so the wait checks for both.
        waitFor("the members", () -> shown(a, PtrInfoFragment.class) != null && rows(shown(a, PtrInfoFragment.class)).contains("李敏"));
        View members = shown(a, PtrInfoFragment.class);
        assertEquals("机关第一党支部", ((TextView) members.findViewById(R.id.title)).getText().toString());
        GongJianFragmentTest.row(members.findViewById(R.id.recycle), "李敏").performClick();
        waitFor("the member's page", () -> shown(a, WebFragment.class) != null);
        WebView web = shown(a, WebFragment.class).findViewById(R.id.web_view);
        // The WebView's last loaded URL must be the page of member 2.
        assertEquals(server.url() + "/page/members/2", shadowOf(web).getLastLoadedUrl());

        // Back from the page returns to the members; the back button there returns to the
        // branches, and one more back press finishes the screen.
        a.onBackPressed();
        waitFor("the members again", () -> shown(a, PtrInfoFragment.class) != null);
        a.findViewById(R.id.back_btn).performClick();
        waitFor("the branches again", () -> shown(a, PtrInfoListFragment.class) != null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
