/*
 * Signs in, opens the company list and waits for at least four companies, then submits the search
 * "物流", which must narrow the list to the one logistics group. Tapping that row starts
 * WebActivity, which startNext brings up, and its intent must carry the page URL of company 2 and
 * the title "企业档案".
 */
package com.cs.party.module.gongjian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.cs.party.PartyTestCase;
import com.cs.party.R;
import com.cs.party.module.common.WebActivity;
import com.cs.party.utils.ConstantUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J16: the company list, its search, and a company's page.
 */
public class CorporateInfoActivityTest extends PartyTestCase {

    @Test
    public void searchACompanyAndOpenItsPage() {
        signIn("13800000003", "123456");
        CorporateInfoActivity a = launch(CorporateInfoActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recycle);
        waitFor("the companies", () -> GongJianFragmentTest.rows(list).size() >= 4);
        assertTrue(GongJianFragmentTest.rows(list).contains("陶谷科技有限公司"));
        ((SearchView) a.findViewById(R.id.search)).setQuery("物流", true);
        // The wait ends only when exactly one text is collected, so the remaining row must show
        // its name and no other text.
        waitFor("the search", () -> GongJianFragmentTest.rows(list).size() == 1);
        assertEquals("鑫源物流集团", GongJianFragmentTest.rows(list).get(0));
        GongJianFragmentTest.row(list, "鑫源物流集团").performClick();
        // startNext brings up the activity the row tap queued, so its intent extras can be read.
        WebActivity page = (WebActivity) startNext();
        assertEquals(server.url() + "/page/companies/2", page.getIntent().getStringExtra(ConstantUtil.WEBURL));
        assertEquals("企业档案", page.getIntent().getStringExtra(ConstantUtil.NEWS_TITLE));
    }
}
