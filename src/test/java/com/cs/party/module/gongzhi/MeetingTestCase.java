package com.cs.party.module.gongzhi;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;



import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the campaign, training-meeting and volunteer tests share: fresh members, the shown list, taps, photos.
 */
abstract class MeetingTestCase extends PartyTestCase {
    private static int counter;

    /** A finger's tap: the click, then what it posted to the main looper. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the page that the pager shows. */
    static RecyclerView shownList(FragmentActivity a) {
        Fragment[] page = new Fragment[1];
        waitFor("the shown page", () -> (page[0] = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null).findFirst().orElse(null)) != null);
        return page[0].getView().findViewById(R.id.recycle);
    }

    /** Taps the row whose title is the given text, once the list shows it. */
    static void tapRow(RecyclerView list, String title) {
        waitFor("row " + title, () -> row(list, title) != null);
        row(list, title).performClick();
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static void titleBar(Activity a, boolean right) {
        tap(a.findViewById(right ? R.id.common_title_right : R.id.common_title_left));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Adds n small PNG files through the add tile and the picker, as a user with the storage permission does. */
    static void addPhotos(Activity a, int n) throws IOException {
        ViewGroup photos = a.findViewById(R.id.images_layout);
        int tiles = photos.getChildCount();
        Uri[] files = new Uri[n];
        for (int i = 0; i < n; i++) {
            files[i] = photo("photo" + (++counter) + ".png", false);
        }
        pick(a, files);
        assertEquals("a tile for each photo", tiles + n, photos.getChildCount());
    }

    /** A row of the stand-in's store found by its title. */
    static JsonObject stored(String table, String title) {
        for (JsonElement e : server.store().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }
}
