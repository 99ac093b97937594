/*
 * Robolectric tests of OnlineAnswerActivity against the test server. The first signs in a seeded
 * account and checks each of the three tab lists by titles it must show and must leave out, then
 * taps start on the first row and checks the page opened next. The second adds six exams no one
 * has taken, so the first tab spans more than one page, and checks that the next page arrives as
 * an insertion into the list.
 */
package com.cs.party.module.gongzhi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.cs.party.module.gongzhi.AdviceActivityTest.inserts;
import static com.cs.party.module.gongzhi.AdviceActivityTest.shows;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.next;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.opens;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.tab;

/**
 * J25: online exams, three tabs of listExam by isJoin (not taken, taken, all), the last score, start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineAnswerActivityTest extends PartyTestCase {

    @Test
    public void threeTabsOfExamsWithTheLastScoreAndStart() throws Exception {
        signIn("13800000001", "123456");
        OnlineAnswerActivity exams = launch(OnlineAnswerActivity.class, new Intent());
        RecyclerView open = tab(exams, 0);
        // The list holds texts the not-taken tab must show; the titles after it must not appear
        // there, since that account has taken them.
        shows(open, Arrays.asList("保密知识在线答题", "廉政法规知识竞答", "开始答题"), "党章党规知识测试", "党史学习教育测试");
        screenshot(exams, "OnlineAnswerActivity");
        tap(open, 0, R.id.start_btn);
        // Start on the first not-taken row opens exam 3's page under the server URL, titled with
        // that exam.
        opens(next(), server.url() + "/page/exams/3", "保密知识在线答题");
        shows(tab(exams, 1), Arrays.asList("党章党规知识测试", "上次得分：90分", "党史学习教育测试", "上次得分：88分"),
                "保密知识在线答题", "廉政法规知识竞答", "开始答题");
        shows(tab(exams, 2), Arrays.asList("党章党规知识测试", "党史学习教育测试", "保密知识在线答题", "廉政法规知识竞答"));
    }

    @Test
    public void aSecondPageOfExamsIsInsertedAfterTheFirst() {
        newMember();
        for (int i = 1; i <= 6; i++) {
            // taken by no one, after the seeded ones
            JsonObject exam = server.store().getAsJsonArray("exams").get(0).getAsJsonObject().deepCopy();
            exam.addProperty("id", 100 + i);
            exam.addProperty("title", "补充测试" + i);
            exam.add("results", new JsonObject());
            server.store().getAsJsonArray("exams").add(exam);
        }
        RecyclerView open = tab(launch(OnlineAnswerActivity.class, new Intent()), 0);
        // Waiting for ten rows before scrolling makes the scroll's load-more the only insertion
        // that inserts counts.
        waitFor("page 1", () -> open.getAdapter().getItemCount() == 10);
        int[] inserted = inserts(open);
        // Scrolling far past the end reaches the last row, which asks for the next page.
        open.scrollBy(0, 100000);
        waitFor("the tenth row, inserted", () -> inserted[0] == 1);
    }
}
