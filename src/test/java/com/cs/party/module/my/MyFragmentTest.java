/*
 * Checks the My tab for a logged-in member: the header and list rows, pull-to-refresh, the row
 * buttons, the popup menu entries and logout. Screens that would open are read as intents from the
 * Robolectric application instead of being started. next takes one queued intent per call, so each
 * click that opens a screen is followed by exactly one next.
 */
package com.cs.party.module.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cs.party.R;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.module.common.WebActivity;
import com.cs.party.module.gongxiang.IntegralDetailActivity;
import com.cs.party.module.login.AccountTestCase;
import com.cs.party.module.login.LoginPwdActivity;
import com.cs.party.utils.ConstantUtil;
import com.cs.party.utils.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J07 the My tab and J06 logout from its popup menu.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentTest extends AccountTestCase {

    /**
     * Reads the text of a TextView found inside the given view.
     */
    private static String text(View my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /**
     * Uses get rather than peek, so each call removes the intent it returns from the queue.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headAndRowsShowTheMemberRefreshRereadsRowsAndMenuOpenScreens() throws Exception {
        String tel = newMember("郑我", "abc123");
        MyFragment my = openMyTab(tel, "abc123");
        View view = my.getView();
        assertEquals("郑我", text(view, R.id.name_view));
        RecyclerView rows = view.findViewById(R.id.recycle);
        UserDataInfo.UserBean me = UserUtil.getInstance().getUserData();
        List<String> texts = new ArrayList<>();
        // The RecyclerView lays out only the rows on screen, so texts are gathered once at the top
        // and again after scrolling to position 4, and the combined list is checked.
        texts(rows, texts);
        screenshot(my.getActivity(), "J07-my");
        rows.scrollToPosition(4);
        // Waits until the last child on screen has been laid out with its text list before
        // gathering again.
        waitFor("the last rows", () -> rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.text_list) != null);
        texts(rows, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本月个人积分", "" + me.getPoint(), "" + me.getRank(),
                "本月组织积分", "" + me.getPointParty(), "" + me.getRankParty(), "我的支部", "党支部书记：赵立新",
                "组织生活", "参与“三会一课”次数：0")));
        rows.scrollToPosition(0);

        // The record is changed while holding the server object's lock, so the edit does not
        // interleave with other code synchronized on it.
        synchronized (server) {
            member(tel).addProperty("company", "市工商联");
        }
        SwipeRefreshLayout refresh = view.findViewById(R.id.swipe_refresh_layout);
        assertTrue(refresh.isEnabled());
        // SwipeRefreshLayout offers no public way to fire its listener, so mListener is read by
        // reflection and called the way a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The option bean is cleared first, so the wait can tell that the refresh fetched it
        // again.
        UserUtil.getInstance().setUserOptionBean(null);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the refreshed profile and options", () -> "市工商联".equals(text(view, R.id.my_info))
                && UserUtil.getInstance().getUserOptionBean() != null);

        // Row 1 must open the points detail with showParty 0 and row 2 with showParty 1; the
        // default of -1 makes a missing extra fail.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sure_btn));
        Intent detail = next();
        assertEquals(IntegralDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("showParty", -1));
        click(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sure_btn));
        assertEquals(1, next().getIntExtra("showParty", -1));

        menu(my, R.id.new_user_manage);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UserUtil.getInstance().getUserOptionBean().getUrl_xyhsh(), web.getStringExtra(ConstantUtil.WEBURL));
        assertEquals("新用户审核", web.getStringExtra(ConstantUtil.NEWS_TITLE));
        menu(my, R.id.protocol);
        assertEquals("隐私协议", next().getStringExtra(ConstantUtil.NEWS_TITLE));
    }

    @Test
    public void logoutFromTheMenuForgetsTheMemberAndOpensLogin() {
        MyFragment my = openMyTab("13800000004", "123456");
        menu(my, R.id.exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定注销登录？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must clear the stored member, reset the header name and queue the login
        // screen.
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(UserUtil.getInstance().getUserData());
        assertEquals("您未登录", text(my.getView(), R.id.name_view));
        assertEquals(LoginPwdActivity.class.getName(), next().getComponent().getClassName());
    }
}
