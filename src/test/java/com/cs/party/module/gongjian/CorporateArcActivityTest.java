/*
 * Signs in, starts the company archive screen with an empty intent, and selects its four tabs in
 * the order 1, 3, 0, 2, waiting each time until the pager has moved to the selected page. The
 * collected rows must then include the empty-archive text, and selecting tab 0 again must bring
 * back the rows holding "组织档案".
 */
package com.cs.party.module.gongjian;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cs.party.PartyTestCase;
import com.cs.party.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J20: the company archive, started as a host would start it, and its four tabs there and back.
 */
public class CorporateArcActivityTest extends PartyTestCase {

    @Test
    public void fourTabsThereAndBack() {
        signIn("13800000005", "123456");
        CorporateArcActivity a = launch(CorporateArcActivity.class, new Intent());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertTrue(GongJianFragmentTest.rows(pager).contains("组织档案"));
        for (int i : new int[]{1, 3, 0, 2}) {
            tabs.getTabAt(i).select();
            // The loop variable is a fresh variable on each pass, so the lambda captures that
            // pass's index.
            waitFor("tab " + i, () -> pager.getCurrentItem() == i);
        }
        List<String> texts = GongJianFragmentTest.rows(pager);
        // The collected texts are the failure message, which shows what the pager held instead.
        assertTrue(texts.toString(), texts.contains("暂无档案内容"));
        tabs.getTabAt(0).select();
        waitFor("tab 0", () -> GongJianFragmentTest.rows(pager).contains("组织档案"));
    }
}
