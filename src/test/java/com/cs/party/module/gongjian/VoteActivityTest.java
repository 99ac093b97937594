/*
 * Signs in, opens the vote screen and checks its two VoteFragment tabs, told apart by the
 * "extra_is_join" argument: 0 for votes not joined and 1 for votes joined. The tab helper waits
 * until fragment finds a built fragment with that argument, then returns its list. The first tab
 * must list only unjoined votes with the "去投票" button, and the second only joined ones marked
 * voted or ended. Tapping a joined vote starts WebActivity for vote 2 with the title "民主投票".
 */
package com.cs.party.module.gongjian;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.ConstantUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19: the votes not joined and joined, each tab a short page, and a vote's page.
 */
public class VoteActivityTest extends PartyTestCase {

    private static RecyclerView tab(VoteActivity a, int isJoin) {
        // The pager builds a tab's fragment and view only when it needs them, so the wait lasts
        // until that fragment has a view.
        waitFor("tab " + isJoin, () -> fragment(a, isJoin) != null);
        return fragment(a, isJoin).getView().findViewById(R.id.recycle);
    }

    private static Fragment fragment(VoteActivity a, int isJoin) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment counts only when its argument matches and its view exists, so the caller
            // can read the list straight away.
            if (f instanceof VoteFragment && f.getArguments().getInt("extra_is_join") == isJoin && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void votesByJoinedTabAndAVotesPage() {
        signIn("13800000002", "123456");
        VoteActivity a = launch(VoteActivity.class, new Intent());
        RecyclerView open = tab(a, 0);
        waitFor("the votes not joined", () -> GongJianFragmentTest.rows(open).contains("最美志愿者评选"));
        List<String> rows = GongJianFragmentTest.rows(open);
        assertTrue(rows.toString(), rows.contains("党员民主评议") && rows.contains("去投票"));
        assertFalse(rows.contains("支部委员会换届选举"));
        // a short page: no load-more footer is left
        assertEquals(open.getAdapter().getItemCount(), open.getChildCount());

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView joined = tab(a, 1);
        waitFor("the votes joined", () -> GongJianFragmentTest.rows(joined).contains("支部委员会换届选举"));
        rows = GongJianFragmentTest.rows(joined);
        assertTrue(rows.toString(), rows.contains("已投票") && rows.contains("已结束"));
        assertFalse(rows.contains("最美志愿者评选"));

        GongJianFragmentTest.row(joined, "支部委员会换届选举").performClick();
        // startNext brings up the activity the row tap queued, so its intent extras can be
        // checked.
        Activity page = startNext();
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(server.url() + "/page/votes/2", page.getIntent().getStringExtra(ConstantUtil.WEBURL));
        assertEquals("民主投票", page.getIntent().getStringExtra(ConstantUtil.NEWS_TITLE));
    }
}
