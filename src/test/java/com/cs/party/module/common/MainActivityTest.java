/*
 * Launches the app's launcher intent through Robolectric and checks that it resolves to
 * MainActivity. The tests then check that the bottom bar and pager stay in step, that the
 * notification prompt appears, and that the update check stays quiet. Each test starts with no
 * signed-in member, because the base class clears the user after every test.
 */
package com.cs.party.module.common;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.cs.party.PartyTestCase;
import com.cs.party.module.login.LoginPwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J01: the start as the host does it, from the manifest's launcher.
 */
public class MainActivityTest extends PartyTestCase {

    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher changes, before any activity is built.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return launch(MainActivity.class, launcher);
    }

    @Test
    public void fiveTabsSwitchThePagerAndLoginOpensOnTop() {
        MainActivity main = start();
        BottomNavigationBar bar = main.mBottomNavigationBar;
        List<String> tabs = new ArrayList<>();
        texts(bar, tabs);
        assertEquals(Arrays.asList("首页", "共建", "共治", "共享", "我的"), tabs);
        // Checks both directions: selecting a tab moves the pager, and moving the pager selects
        // the tab.
        bar.selectTab(2);
        assertEquals(2, main.mViewPager.getCurrentItem());
        main.mViewPager.setCurrentItem(4);
        assertEquals(4, bar.getCurrentSelectedPosition());
        // With nobody signed in, the last page makes MainActivity start LoginPwdActivity, which
        // shows up as the next started activity.
        assertEquals(LoginPwdActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsOffAsksToOpenTheSetting() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before start, so MainActivity sees notifications off while starting up and shows the
        // prompt dialog.
        shadowOf(nm).setNotificationsEnabled(false);
        start();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("通知权限未打开，是否前去打开？", message.getText().toString());
    }

    @Test
    public void checkUpdateFindsNoUpdateThroughTheStandIn() {
        MainActivity main = start();
        main.checkUpdate();
        // No dialog and no toast means the check found no newer version and said nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
