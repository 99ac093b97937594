/*
 * Feeds JSON bodies straight to the custom Gson converter, asking for CustomHttpStatus. Only msg
 * "ok" gives the parsed object; any other body throws an ApiException that carries its msg.
 */
package com.cs.party.network;

import org.junit.Test;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The converter's rule: an answer whose msg is not "ok" becomes an error with that msg, whatever type is asked for.
 */
public class CustomGsonConverterFactoryTest {

    /**
     * The Retrofit argument is passed as null, so responseBodyConverter must work without it.
     */
    private static Object convert(String json) throws Exception {
        Converter<ResponseBody, ?> c = CustomGsonConverterFactory.create()
                .responseBodyConverter(CustomHttpStatus.class, new Annotation[0], null);
        return c.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void refusalsBecomeErrorsWithTheServersMessage() throws Exception {
        assertEquals("注册成功", ((CustomHttpStatus) convert("{\"msg\":\"ok\",\"data\":\"注册成功\"}")).getData());
        // A body with no msg at all is refused as well, and its error message is null.
        for (String[] answer : new String[][]{{"{\"msg\":\"验证码错误\",\"data\":null}", "验证码错误"},
                {"{\"msg\":\"手机号已注册\",\"data\":\"x\"}", "手机号已注册"}, {"{\"data\":\"x\"}", null}}) {
            try {
                convert(answer[0]);
                fail("accepted " + answer[0]);
            } catch (ApiException e) {
                assertEquals(answer[1], e.getMessage());
            }
        }
    }
}
