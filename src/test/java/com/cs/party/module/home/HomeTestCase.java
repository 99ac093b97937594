package com.cs.party.module.home;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the 首页 tests: a fresh member for whatever adds posts, reports or advice, and photos to pick.
 */
public abstract class HomeTestCase extends PartyTestCase {

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the web screen that the app asked for and checks its title and the page it loads. */
    protected static Activity webPage(String title, String pathPattern) {
        Activity web = startNext();
        assertEquals(title, text(web, R.id.common_title_m_title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.matches(Pattern.quote(server.url()) + pathPattern));
        return web;
    }

    /** Taps publish (its click listener ignores a second tap within one frame). */
    protected static void publish(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.publish_btn).performClick();
    }

    /** The member's latest row of a table that the stand-in keeps, or null. */
    protected static JsonObject mine(String table, String userKey, int userId) {
        JsonObject found = null;
        for (JsonElement e : server.store().getAsJsonArray(table)) {
            found = e.getAsJsonObject().get(userKey).getAsInt() == userId ? e.getAsJsonObject() : found;
        }
        return found;
    }
}
