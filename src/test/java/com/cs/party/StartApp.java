package com.cs.party;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the backend stand-in, then the app as its manifest gives it (PartyApp, the
 * launcher activity and what that opens on top), with the texts of each screen and a screenshot under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends PartyTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(launch(activityClass(launcher), launcher));
        while (org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null) {
            show(startNext());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity) throws Exception {
        waitFor("the first layout", () -> activity.getWindow().getDecorView().getWidth() > 0);
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        String name = activity.getClass().getSimpleName();
        System.out.println(name + ": " + texts);
        System.out.println(name + " screenshot: " + screenshot(activity, name).getAbsolutePath());
    }
}
