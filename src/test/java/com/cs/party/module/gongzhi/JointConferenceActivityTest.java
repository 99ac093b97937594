/*
 * Robolectric test of the joint conference screen for a signed-in member. Tab 1 lists the meetings
 * the member joined, tab 0 those not joined and tab 2 all of them, each checked by titles it must
 * and must not show, and tapping a joined meeting opens its page.
 */
package com.cs.party.module.gongzhi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cs.party.PartyTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.cs.party.module.gongzhi.AdviceActivityTest.shows;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.next;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.opens;
import static com.cs.party.module.gongzhi.GongZhiFragmentTest.tab;

/**
 * J29: the joint conference, three tabs of listMeeting type 3 (not joined, joined, all), a row's page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JointConferenceActivityTest extends PartyTestCase {

    @Test
    public void jointConferenceTabsOfMeetingsNotJoinedJoinedAndAll() throws Exception {
        signIn("13800000002", "123456");
        JointConferenceActivity meetings = launch(JointConferenceActivity.class, new Intent());
        RecyclerView joined = tab(meetings, 1);
        shows(joined, Arrays.asList("社区党建共同联席会议"), "驻区单位第二季度联席会议", "三月主题党日：重温入党誓词");
        screenshot(meetings, "JointConferenceActivity");
        tap(joined, 0, 0);
        opens(next(), server.url() + "/page/meetings/8", "社区党建共同联席会议");
        shows(tab(meetings, 0), Arrays.asList("驻区单位第二季度联席会议"), "社区党建共同联席会议", "党史知识竞赛");
        // The all tab must hold both the not-joined and the joined meeting.
        shows(tab(meetings, 2), Arrays.asList("驻区单位第二季度联席会议", "社区党建共同联席会议"));
    }
}
