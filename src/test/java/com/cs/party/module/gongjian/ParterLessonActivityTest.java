package com.cs.party.module.gongjian;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongxiang.IntegralDetailActivity;
import com.cs.party.utils.ConstantUtil;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J17 the lessons (start tab, banners, lessons by type, a lesson's page) and J18 my study's buttons; and the
 * rule that paging goes on after a full page of 9 and stops at a short one; a pull to refresh; and a search on
 * the shown tab.
 */
public class ParterLessonActivityTest extends PartyTestCase {

    /** The list of the lesson tab at the index, once the pager made it. */
    static RecyclerView tab(ParterLessonActivity a, int index) {
        waitFor("tab " + index, () -> fragment(a, index) != null);
        return fragment(a, index).getView().findViewById(R.id.recycle);
    }

    private static Fragment fragment(ParterLessonActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParterLessonFragment && f.getArguments().getInt("extra_key") == index && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void startTabBannersLessonsByTypeALessonAndMyStudy() {
        signIn("13800000004", "123456");
        ParterLessonActivity a = launch(ParterLessonActivity.class, new Intent().putExtra("show_position", 2));
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView type1 = tab(a, 2);
        waitFor("the lessons of type 1", () -> GongJianFragmentTest.rows(type1).contains("学习二十大报告精神"));
        assertFalse(GongJianFragmentTest.rows(type1).contains("中国共产党章程导读"));
        assertTrue(GongJianFragmentTest.rows(type1).contains("党课学习专题"));

        GongJianFragmentTest.row(type1, "学习二十大报告精神").findViewById(R.id.content_layout).performClick();
        Activity page = startNext();
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(server.url() + "/page/lessons/4", page.getIntent().getStringExtra(ConstantUtil.WEBURL));
        assertEquals("系列讲话", page.getIntent().getStringExtra(ConstantUtil.NEWS_TITLE));

        a.findViewById(R.id.my_lesson).performClick();
        Activity study = startNext();
        assertEquals(MyStudyActivity.class, study.getClass());
        study.findViewById(R.id.self_jifen_btn).performClick();
        assertEquals(0, startNext().getIntent().getIntExtra("showParty", -1));
        study.findViewById(R.id.month_jifen_btn).performClick();
        Activity detail = startNext();
        assertEquals(IntegralDetailActivity.class, detail.getClass());
        assertEquals(1, detail.getIntent().getIntExtra("showParty", -1));
    }

    @Test
    public void aFullPageKeepsLoadMoreAndAShortPageEndsIt() {
        signIn("13800000004", "123456");
        ParterLessonActivity a = launch(ParterLessonActivity.class, new Intent());
        RecyclerView all = tab(a, 0);
        // the banner row, a full page of 9 and the load-more footer
        waitFor("the first page", () -> all.getAdapter().getItemCount() == 11);
        all.scrollBy(0, 100000);
        // the short second page (2 of the 11 lessons) is added and the footer is gone
        waitFor("the second page", () -> all.getAdapter().getItemCount() == 12);
        all.scrollBy(0, 100000);
        waitFor("the last row", () -> GongJianFragmentTest.rows(all).contains("中国共产党章程导读"));
        assertEquals(12, all.getAdapter().getItemCount());
    }

    @Test
    public void aPullToRefreshEmptiesTheListAtOnceAndRefillsItOnTheMainThread() throws Exception {
        signIn("13800000004", "123456");
        ParterLessonActivity a = launch(ParterLessonActivity.class, new Intent());
        RecyclerView all = tab(a, 0);
        waitFor("the first page", () -> all.getAdapter().getItemCount() == 11);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(all.getParent())).onRefresh();
        // a scroll before the answer meets the emptied list, not rows that are gone
        all.scrollBy(0, 100000);
        // the answer changes the lists only when the main thread runs
        Thread.sleep(500);
        assertEquals(1, all.getAdapter().getItemCount());
        waitFor("the lessons again", () -> all.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aSearchKeepsTheShownTabsMatchesAndAnEmptyBoxBringsItsLessonsBack() {
        signIn("13800000004", "123456");
        ParterLessonActivity a = launch(ParterLessonActivity.class, new Intent().putExtra("show_position", 2));
        RecyclerView type1 = tab(a, 2);
        waitFor("the lessons of type 1", () -> GongJianFragmentTest.rows(type1).contains("新时代中国特色社会主义思想概论"));
        SearchView search = a.findViewById(R.id.search);
        search.setQuery("二十大", true);
        waitFor("the search", () -> !GongJianFragmentTest.rows(type1).contains("新时代中国特色社会主义思想概论"));
        assertTrue(GongJianFragmentTest.rows(type1).contains("学习二十大报告精神"));
        assertFalse(GongJianFragmentTest.rows(type1).contains("党的群众路线专题讲座"));
        search.setQuery("", false);
        waitFor("the tab's lessons", () -> GongJianFragmentTest.rows(type1).contains("新时代中国特色社会主义思想概论"));
        assertTrue(GongJianFragmentTest.rows(type1).contains("党的群众路线专题讲座"));
    }
}
