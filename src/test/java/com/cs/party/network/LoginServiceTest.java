/*
 * Calls LoginService through RetrofitHelper against the test backend. A right password must return
 * the user with a positive id, and a wrong one must surface the server's msg as an ApiException.
 * The password must appear neither in OkHttp's log output nor in the request URL. Each call blocks
 * on the first emission, so the request runs to the end inside the test.
 */
package com.cs.party.network;

import com.cs.party.PartyTestCase;
import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.api.LoginService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void theReleaseBuildLogsNoPasswordAndTheUrlCarriesNone() {
        List<String> logged = new ArrayList<>();
        // OkHttp logs through the java.util.logging logger named after OkHttpClient. A handler
        // collects every message logged during the login and is removed in finally so that later
        // tests are not affected.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        okhttp.addHandler(handler);
        try {
            RetrofitHelper.getLoginAPI().loginPwd("13800000001", "123456").blockingFirst();
        } finally {
            okhttp.removeHandler(handler);
        }
        assertFalse(String.join("\n", logged).contains("123456"));

        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        // A second Retrofit is built with the same converter and call adapter, plus a call factory
        // that records each request. The first request's URL must not contain the password, which
        // rules out sending it as a query parameter.
        new Retrofit.Builder().baseUrl(ApiConstants.SERVER_HOST).callFactory(r -> { sent.add(r); return client.newCall(r); })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(CustomGsonConverterFactory.create())
                .build().create(LoginService.class).loginPwd("13800000001", "123456").blockingFirst();
        assertFalse(sent.get(0).url().toString().contains("123456"));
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
