/*
 * Exercises the home tab of MainActivity on a 360x1400dp screen, tall enough for all eight
 * sections to be laid out at once. The first case checks the banners and both news pagers, repeats
 * the news check after a pull to refresh, and taps the shortcuts before and after sign-in. It also
 * taps a banner and a news item and checks the title and URL the web screen gets. The second case
 * calls the private formateNewsList by reflection to check how news is split into pages. pager and
 * pageTitles reach into a section's ViewPager, and tapShortcuts turns each tap into one comparable
 * string.
 */
package com.cs.party.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.home.NewsInfo;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongjian.ParterLessonActivity;
import com.cs.party.module.gongzhi.MyAdviceActivity;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.widget.newspager.HomeNewsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08: the home tab (banners, 8 shortcuts, two news pagers, pull to refresh, taps opening the web screen).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeFragmentTest extends HomeTestCase {

    /**
     * This toast is the expected result of each shortcut that needs a signed-in member.
     */
    private static final String NO = "您还未登录，请先登录";

    @Test
    public void homeTabShowsBannersShortcutsAndNewsAndOpensPages() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.recycle);
        waitFor("the home sections", () -> list.getAdapter().getItemCount() == 8);
        // A holder for the last position exists only once layout has reached it, which the tall
        // screen qualifier makes possible.
        waitFor("the layout", () -> list.findViewHolderForAdapterPosition(7) != null);
        ViewPager banner = main.findViewById(R.id.layout_banner_viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("学习贯彻党的二十大精神", text(main, R.id.layout_banner_title));
        // each news pager holds its own pages of three: type 0 (5 articles) and type 1 (4 articles)
        assertNews(main, list);
        screenshot(main, "J08_home");

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout exposes no trigger, so the private mListener is read by reflection
        // and called the way a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so that waiting for it to turn false shows that the reload
        // completed.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the refresh", () -> !refresh.isRefreshing());
        // The same titles and a count of four news fragments after the reload show that the old
        // pages were replaced, not appended.
        assertNews(main, list);

        // Earlier started activities are cleared so that tapShortcuts reads only what its own taps
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Signed out, most shortcuts give the sign-in toast. The second gives neither a toast nor
        // a screen, and the sixth opens MyAdviceActivity anyway.
        assertEquals(Arrays.asList(NO, "", NO, NO, NO, MyAdviceActivity.class.getName(), NO, NO), tapShortcuts(main));
        signIn("13800000003", "123456");
        // Signed in, shortcuts that open the web screen report its NEWS_TITLE extra, and the
        // others report the class they start.
        assertEquals(Arrays.asList("三会一课", "其他会议", "党群活动", ParterLessonActivity.class.getName(), "我的消息",
                MyAdviceActivity.class.getName(), "志愿者服务", WriteArticleActivity.class.getName()), tapShortcuts(main));

        banner.getChildAt(0).performClick();
        webPage("学习贯彻党的二十大精神", "/page/banners/1");
        // The first item of the second news pager's first page opens that article's web page.
        pager(list, 7).findViewById(R.id.content0).performClick();
        screenshot(webPage("区域化党建联盟签约仪式举行", "/page/articles/9"), "J08_news_page");
    }

    @Test
    public void newsSplitsIntoPagesOfThree() throws Exception {
        HomeFragment home = new HomeFragment();
        Method split = HomeFragment.class.getDeclaredMethod("formateNewsList", List.class, List.class);
        split.setAccessible(true);
        // Seven and three items give pages of 3, 3, 1 and a single page of 3.
        split.invoke(home, Collections.nCopies(7, new NewsInfo.News()), Collections.nCopies(3, new NewsInfo.News()));
        assertEquals(Arrays.asList(3, 3, 1), sizes(home.mDjNews));
        assertEquals(Collections.singletonList(3), sizes(home.mTgNews));
        // an empty list still gives one (empty) page; a second load replaces the pages
        split.invoke(home, Collections.emptyList(), Collections.nCopies(4, new NewsInfo.News()));
        assertEquals(Collections.singletonList(0), sizes(home.mDjNews));
        assertEquals(Arrays.asList(3, 1), sizes(home.mTgNews));
    }

    private static List<Integer> sizes(List<List<NewsInfo.News>> pages) {
        return pages.stream().map(List::size).collect(Collectors.toList());
    }

    private static void assertNews(MainActivity main, RecyclerView list) {
        assertEquals(Arrays.asList("党员志愿服务队走进陶谷社区", "深入开展主题教育 推动党建与业务融合"), pageTitles(pager(list, 5)));
        assertEquals(Arrays.asList("区域化党建联盟签约仪式举行", "陶谷街道举办非公企业党建联席会"), pageTitles(pager(list, 7)));
        // Only HomeNewsFragment instances are counted. Five and four articles make two pages each,
        // which gives the expected four.
        int pages = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            pages += f instanceof HomeNewsFragment ? 1 : 0;
        }
        assertEquals("old news pages are removed", 4, pages);
    }

    /** The news pager of the dj (5) or tg (7) section. */
    private static ViewPager pager(RecyclerView list, int position) {
        // The section's item view must hold the ViewPager as its first child, or the cast fails.
        return (ViewPager) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /** The first title of each page, checking that the page sits in this pager. */
    private static List<String> pageTitles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The parent check below confirms that getItem returns the very fragment the pager
            // shows, not a new one with no view.
            View page = adapter.getItem(i).getView();
            assertEquals(pager, page.getParent());
            titles.add(((TextView) page.findViewById(R.id.title0)).getText().toString());
        }
        return titles;
    }

    /** Taps each shortcut: its toast, the title of the web page or the screen it opens, or "". */
    private static List<String> tapShortcuts(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8}) {
            // Toasts are reset before each tap so that a toast from an earlier tap is not taken
            // for this one.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            String toast = ShadowToast.getTextOfLatestToast();
            // A started activity wins over a toast. If nothing was started and no toast was shown,
            // the entry is "".
            out.add(next == null ? (toast == null ? "" : toast) : next.getComponent().getClassName().equals(WebActivity.class.getName())
                    ? next.getStringExtra(ConstantUtil.NEWS_TITLE) : next.getComponent().getClassName());
        }
        return out;
    }
}
