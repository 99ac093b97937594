/*
 * Calls the three static launchers of WebActivity from the main screen, first as a guest and then
 * signed in. As a guest, launch and launchWtihRightBtn start the password login screen instead,
 * while launchNotCheckLogin opens the page with an empty right-hand title. Signed in, both open
 * the page, and right button type 1 shows "分享"; tapping it starts a chooser around an ACTION_SEND
 * intent whose text holds the URL, and the left button finishes the screen. The last helper drains
 * the queue of started activities, so each check sees only the newest start.
 */
package com.cs.party.module.common;

import android.content.Intent;

import com.cs.party.R;
import com.cs.party.module.home.HomeTestCase;
import com.cs.party.module.login.LoginPwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: the web screen's three launchers (login check, none, right share button). WebFragment in the
 * 共建 screens is run by PartyOrganMgrActivityTest and ParterInfoActivityTest.
 */
public class WebActivityTest extends HomeTestCase {

    @Test
    public void launchAsksForLoginAndTheRightButtonShares() {
        MainActivity main = launch(MainActivity.class, new Intent());
        String url = server.url() + "/page/articles/8";
        WebActivity.launch(main, url, "陶谷新闻");
        // Any earlier queued starts are skipped, so only the start caused by the call just made is
        // compared.
        assertEquals(LoginPwdActivity.class.getName(), last().getComponent().getClassName());
        WebActivity.launchWtihRightBtn(main, url, "陶谷新闻", 1);
        assertEquals(LoginPwdActivity.class.getName(), last().getComponent().getClassName());
        WebActivity.launchNotCheckLogin(main, url, "陶谷新闻");
        // An empty right title shows that the launcher without a login check set no share button.
        assertEquals("", text(webPage("陶谷新闻", "/page/articles/8"), R.id.common_title_right_title));

        signIn("13800000002", "123456");
        WebActivity.launch(main, url, "陶谷新闻");
        webPage("陶谷新闻", "/page/articles/8");
        WebActivity.launchWtihRightBtn(main, url, "陶谷新闻", 1);
        WebActivity web = (WebActivity) webPage("陶谷新闻", "/page/articles/8");
        assertEquals("分享", text(web, R.id.common_title_right_title));
        web.findViewById(R.id.common_title_right).performClick();
        // The share tap starts a chooser, so the send intent itself is read from its EXTRA_INTENT.
        Intent send = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        web.findViewById(R.id.common_title_left).performClick();
        assertTrue(web.isFinishing());
    }

    /** The last activity the app asked for (what it started before is dropped). */
    private static Intent last() {
        Intent last = null;
        // Each getNextStartedActivity call removes the intent it returns; the loop keeps the last
        // one and yields null when nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }
}
