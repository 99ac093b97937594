package com.cs.party;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.RetrofitHelper;
import com.cs.party.stubserver.StubServer;
import com.cs.party.utils.AppManager;
import com.cs.party.utils.UserUtil;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the app (PartyApp from the manifest) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PartyTestCase {

    protected static StubServer server;
    private static int newMembers;

    @BeforeClass
    public static void startServer() {
        server = StubServer.shared();
    }

    /**
     * Each test starts a new PartyApp in the same class loader: LeakCanary allows one install per class
     * loader; the user, the activity stack and ButterKnife's click debounce (left off by a test that ends
     * right after a tap) live in static fields.
     */
    @After
    public void forgetTheApp() throws ReflectiveOperationException {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        LeakCanaryInternals.installedRefWatcher = null;
        UserUtil.getInstance().setUserData(null);
        UserUtil.getInstance().setUserOptionBean(null);
        for (Activity a; (a = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(a);
        }
    }

    /** Registers a new member of branch 1 as sign-up does (with the stand-in's SMS code) and signs him in. */
    protected static UserDataInfo.UserBean newMember() {
        String tel = String.format("1390100%04d", ++newMembers);
        RetrofitHelper.getLoginAPI().sendSms(tel, "reg").blockingFirst();
        RetrofitHelper.getLoginAPI().register(tel, "123456", server.smsCode(tel, "reg"), "新党员" + newMembers, "", 1).blockingFirst();
        return signIn(tel, "123456");
    }

    /** Stores a member and his options as a finished login does. */
    protected static UserDataInfo.UserBean signIn(String tel, String password) {
        UserDataInfo.UserBean user = RetrofitHelper.getLoginAPI().loginPwd(tel, password).blockingFirst().getData().get(0);
        UserUtil.getInstance().setUserData(user);
        UserUtil.getInstance().setUserOptionBean(RetrofitHelper.getUserAPI().memberInfo(user.getId()).blockingFirst().getData());
        return user;
    }

    /** Starts an activity as the host does: created, started, resumed and shown. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app asked for last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    protected static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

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

    /** Taps the row at the adapter position, as a finger does (id 0: the row itself, else its view). */
    protected static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews (buttons and edit fields included) under a view, in order. */
    protected static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/<name>.png. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
