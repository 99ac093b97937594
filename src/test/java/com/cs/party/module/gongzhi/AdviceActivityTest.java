/*
 * Robolectric tests of the advice board. Each test adds advice of different types for a new
 * member, opens the board, picks its tabs through GongZhiFragmentTest.tab, and waits through shows
 * until a tab's rows hold the expected texts and none of the excluded ones. The counts header is
 * compared with the counts the API answers for the same member. A second test checks that search
 * and each tab's type filter still work after the activity is recreated. shows and inserts are
 * also used by the other advice and meeting tests in this package.
 */
package com.cs.party.module.gongzhi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.entity.gongzhi.AdviceInfo;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.network.api.GongZhiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.cs.party.module.gongzhi.GongZhiFragmentTest.next;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.opens;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.rows;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J23: the advice board, its four tabs of listContribute by type, the counts header, search, a row's page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdviceActivityTest extends PartyTestCase {
    /** Waits until the list shows the texts in and none of out. */
    static void shows(RecyclerView list, List<String> in, String... out) {
        // The rows are read again on each check, so the condition holds only when all expected
        // texts are present and all excluded ones are gone at once; with no out texts it checks
        // presence only.
        waitFor(in + " without " + Arrays.toString(out), () -> {
            List<String> rows = rows(list);
            return rows.containsAll(in) && Collections.disjoint(rows, Arrays.asList(out));
        });
    }

    /** Counts the rows that the list's adapter reports as inserted from now on. */
    static int[] inserts(RecyclerView list) {
        // A one-element array lets the anonymous observer add to a value the caller still holds;
        // it sums the count of every insert after registration and ignores other kinds of change.
        int[] n = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                n[0] += count;
            }
        });
        return n;
    }

    @Test
    public void fourTabsByTypeCountsSearchAndARowsPage() throws Exception {
        int me = newMember().getId();
        GongZhiService api = RetrofitHelper.getGongZhiAPI();
        // Type 0 and type 1 advice and a type -1 post with a picture are added, one for each of
        // the typed tabs 1 to 3.
        api.addContribute(me, 0, "党建献言七", "七号的党建献言", 0, null, null, 0).blockingFirst();
        api.addContribute(me, 1, "学习感悟七", "七号的学习感悟", 0, null, null, 0).blockingFirst();
        api.addContribute(me, -1, "投稿七", "七号的配图投稿", 0, null, "/static/p7.png", 0).blockingFirst();
        String party = "七号的党建献言", study = "七号的学习感悟", post = "七号的配图投稿";
        AdviceActivity board = launch(AdviceActivity.class, new Intent());
        RecyclerView all = tab(board, 0);
        shows(all, Arrays.asList(party, study, post));
        // The same listContribute query with an empty search gives the expected header counts;
        // today's count is at least 3 because the three items above were all just added.
        AdviceInfo counts = api.listContribute(0, 0, 0, 1, me, "").blockingFirst();
        assertTrue(counts.getCount_top() > 0 && counts.getCount_today() >= 3);
        assertEquals(counts.getCount_total() + "", ((TextView) board.findViewById(R.id.count_total)).getText());
        assertEquals(counts.getCount_top() + "", ((TextView) board.findViewById(R.id.count_top)).getText());
        assertEquals(counts.getCount_today() + "", ((TextView) board.findViewById(R.id.count_today)).getText());
        screenshot(board, "AdviceActivity");

        SearchView search = board.findViewById(R.id.search);
        // Submitting 活动室 keeps only the seeded advice that contains it and hides all three new
        // ones, and tapping that row opens its page, contribute 1.
        search.setQuery("活动室", true);
        String seed = "建议周末也开放党员活动室，方便在职党员学习。";
        shows(all, Arrays.asList(seed), party, study, post);
        tap(all, 0, 0);
        opens(next(), server.url() + "/page/contributes/1", "建议增设党员活动室开放时间");
        // Clearing the query without submitting still brings back the full list.
        search.setQuery("", false);
        shows(all, Arrays.asList(party, study, post));

        // Tab 1 shows only type 0, tab 2 only type 1 and tab 3 only the post with a picture.
        shows(tab(board, 1), Arrays.asList(party), study, post);
        shows(tab(board, 2), Arrays.asList(study), party, post);
        shows(tab(board, 3), Arrays.asList(post), party, study);
        // Switching tabs leaves the total in the header unchanged.
        assertEquals(counts.getCount_total() + "", ((TextView) board.findViewById(R.id.count_total)).getText());
    }

    @Test
    public void aRecreatedBoardSearchesTheShownListAndKeepsEachTabsType() {
        int me = newMember().getId();
        RetrofitHelper.getGongZhiAPI().addContribute(me, 0, "重建时献言", "重建时的献言", 0, null, null, 0).blockingFirst();
        RetrofitHelper.getGongZhiAPI().addContribute(me, 1, "重建时感悟", "重建时的感悟", 0, null, null, 0).blockingFirst();
        // The board is built through a controller so that it can be recreated after tab 0 has been
        // shown once.
        ActivityController<AdviceActivity> controller = Robolectric.buildActivity(AdviceActivity.class, new Intent()).setup();
        tab(controller.get(), 0);
        AdviceActivity board = controller.recreate().get();
        // After recreation the list must come from the new activity, so tab is asked for it again.
        RecyclerView all = tab(board, 0);
        ((SearchView) board.findViewById(R.id.search)).setQuery("重建时", true);
        shows(all, Arrays.asList("重建时的献言", "重建时的感悟"), "建议周末也开放党员活动室，方便在职党员学习。");
        // Tab 2 still filters to type 1 after recreation.
        shows(tab(board, 2), Arrays.asList("重建时的感悟"), "重建时的献言");
    }
}
