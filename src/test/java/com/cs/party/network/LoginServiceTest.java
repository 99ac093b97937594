package com.cs.party.network;

import com.cs.party.PartyTestCase;
import com.cs.party.entity.user.UserDataInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The network half of login: RetrofitHelper and LoginService against the backend stand-in.
 */
public class LoginServiceTest extends PartyTestCase {

    @Test
    public void rightPasswordGivesTheUserWithItsId() {
        UserDataInfo info = RetrofitHelper.getLoginAPI().loginPwd("13800000001", "123456").blockingFirst();
        assertEquals("ok", info.getMsg());
        assertTrue(info.getData().get(0).getId() > 0);
    }

    @Test
    public void wrongPasswordGivesTheServersMessageAsTheError() {
        try {
            RetrofitHelper.getLoginAPI().loginPwd("13800000001", "wrong").blockingFirst();
            fail("a wrong password was accepted");
        } catch (ApiException e) {
            assertEquals("密码错误", e.getMessage());
        }
    }
}
