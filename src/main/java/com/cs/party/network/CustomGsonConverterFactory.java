/*
 * Retrofit converter that checks the response envelope first. The whole body is read into a JSON
 * object, and unless its msg field is exactly "ok" the call fails with ApiException, with msg
 * passed as its text, which pages then show as the error. On "ok" the same whole object, not only
 * a data field, is mapped to the requested type.
 */
package com.cs.party.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器：msg 不是 "ok" 时抛出 ApiException（消息即 msg），否则按所需类型解析。
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    // 服务端拒绝请求时的错误码，页面只读取消息
    private static final int CODE_REFUSED = -1;

    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type adapter is looked up once per converter, not once per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                JsonObject json = gson.fromJson(body.string(), JsonObject.class);
                JsonElement msg = json.get("msg");
                // A missing or JSON-null msg gives null, which is not "ok", so that body fails
                // too; for example {"msg":"ok"} passes and {"msg":"OK"} fails.
                String text = msg == null || msg.isJsonNull() ? null : msg.getAsString();
                if (!"ok".equals(text)) {
                    throw new ApiException(CODE_REFUSED, text);
                }
                return adapter.fromJsonTree(json);
            } finally {
                // The body is closed whether parsing succeeds or throws.
                body.close();
            }
        };
    }
}
