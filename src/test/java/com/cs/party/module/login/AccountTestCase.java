package com.cs.party.module.login;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.MainActivity;
import com.cs.party.module.my.MyFragment;
import com.cs.party.network.RetrofitHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the account tests (issue 4): clicks, toasts, fresh members and the My tab.
 */
public abstract class AccountTestCase extends PartyTestCase {

    /** A valid ID number. */
    protected static final String ID = "11010519491231002X";
    private static final AtomicInteger TELS = new AtomicInteger();

    /** Clicks and runs the main looper (ButterKnife takes the next click only then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast the click should give. */
    protected static void toastAfter(View view, String toast) {
        ShadowToast.reset();
        click(view);
        waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** For each step {toast, field, text}: the button gives the toast, then the field gets the text. */
    protected static void checks(Activity screen, View button, Object[][] steps) {
        for (Object[] step : steps) {
            toastAfter(button, (String) step[0]);
            set(screen, (Integer) step[1], (String) step[2]);
        }
    }

    /** The stand-in's member with that tel. */
    protected static JsonObject member(String tel) {
        synchronized (server) {
            for (JsonElement m : server.store().getAsJsonArray("members")) {
                if (m.getAsJsonObject().get("tel").getAsString().equals(tel)) return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unused tel of this members. */
    protected static String newTel() {
        String tel;
        do {
            tel = String.format("1390400%04d", TELS.incrementAndGet());
        } while (member(tel) != null);
        return tel;
    }

    /** Registers a fresh member of branch 2 through the stand-in, as sign-up does; returns his tel. */
    protected static String newMember(String name, String password) {
        String tel = newTel();
        RetrofitHelper.getLoginAPI().sendSms(tel, "reg").blockingFirst();
        RetrofitHelper.getLoginAPI().register(tel, password, server.smsCode(tel, "reg"), name, ID, 2).blockingFirst();
        return tel;
    }

    /** Signs the member in, starts the app and shows the My tab. */
    protected static MyFragment openMyTab(String tel, String password) {
        signIn(tel, password);
        MainActivity main = launch(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        MyFragment[] my = new MyFragment[1];
        waitFor("the My tab", () -> {
            main.getSupportFragmentManager().getFragments().forEach(f -> {
                if (f instanceof MyFragment) my[0] = (MyFragment) f;
            });
            return my[0] != null && my[0].getView() != null && my[0].getView().findViewById(R.id.name_view) != null;
        });
        return my[0];
    }

    /** Opens the My tab's popup menu and taps one of its entries. */
    protected static void menu(MyFragment my, int entry) {
        click(my.getView().findViewById(R.id.common_title_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }
}
