package com.cs.party.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the 首页 tests: a fresh member for whatever adds posts, reports or advice, and photos to pick.
 */
public abstract class HomeTestCase extends PartyTestCase {

    /** A small PNG in the app's cache (an empty file when empty is set, which the upload refuses). */
    protected static Uri photo(String name, boolean empty) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!empty) {
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF3F51B5);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add tile (storage allowed) and answers the picker (Matisse stand-in) with the photos. */
    protected static void pick(Activity a, Uri... photos) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup grid = a.findViewById(R.id.images_layout);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ClipData clip = ClipData.newRawUri("", photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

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
