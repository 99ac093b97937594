/*
 * Seeds ten posts whose titles share "心得J09" through the home API, then checks that the right-hand
 * title button of each of the first four main-screen fragments starts the search screen. On that
 * screen an empty box gives a toast, and a real query fills the list page by page: the first page
 * shows 9 of the 10 matches, and scrolling to the end brings the count to 10. Tapping the top row
 * opens the web page of post 10, which was added last, so results are expected newest first.
 */
package com.cs.party.module.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cs.party.R;
import com.cs.party.module.home.HomeTestCase;
import com.cs.party.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J09: search from the title bar of the 4 tabs, results paged, a tap opens the page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest extends HomeTestCase {

    @Test
    public void titleBarSearchFindsPostsPageByPageAndOpensOne() throws Exception {
        int userId = newMember().getId();
        for (int i = 1; i <= 10; i++) {
            // blockingFirst waits for each post to be stored, so all ten exist before the main
            // screen loads anything.
            RetrofitHelper.getHomeAPI().addPost(userId, "共建心得J09-" + i, "正文", null).blockingFirst();
        }
        MainActivity main = launch(MainActivity.class, new Intent());
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        for (int i = 0; i < 4; i++) {
            // Each click must start SearchActivity; getNextStartedActivity takes that start off
            // the queue, so the next tab's check sees only its own start.
            tabs.get(i).getView().findViewById(R.id.common_title_right).performClick();
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        SearchActivity search = launch(SearchActivity.class, new Intent(main, SearchActivity.class));
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_edit)).setText("心得J09");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.recycle);
        // The count is 9 here even though 10 posts match, so the first request returns a page of
        // nine.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 9);
        screenshot(search, "J09_search");
        // Scrolling 10000 pixels reaches the end of the list, which asks for the next page.
        list.scrollBy(0, 10000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(0);
        // After scrolling back, row 0 may not be laid out yet, so the test waits for its view
        // holder before clicking it.
        waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The path pattern accepts any post id, because the id the backend gave post 10 is not
        // known to the test.
        webPage("共建心得J09-10", "/page/posts/\\d+");
    }
}
