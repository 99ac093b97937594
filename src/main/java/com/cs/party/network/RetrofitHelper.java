/*
 * Builds Retrofit service proxies for the app's APIs. All of them point at
 * ApiConstants.SERVER_HOST and share one OkHttpClient, created when the class is first loaded.
 * Each getter runs createApi, which builds a new Retrofit with RxJava2 call adapting and the
 * custom Gson converter, so every call returns a fresh proxy over the same client. Requests pass
 * the logging interceptor, then the cache interceptor and Stetho at the network layer, where the
 * cache policy switches on network availability.
 */
package com.cs.party.network;

import com.cs.party.BuildConfig;
import com.cs.party.PartyApp;
import com.cs.party.network.api.GongJianService;
import com.cs.party.network.api.GongXiangService;
import com.cs.party.network.api.GongZhiService;
import com.cs.party.network.api.HomeService;
import com.cs.party.network.api.LoginService;
import com.cs.party.network.api.NewsService;
import com.cs.party.network.api.UserService;
import com.cs.party.utils.CommonUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {
    /**
     * Set once by initOkHttpClient from the static block; createApi passes it to every Retrofit it
     * builds.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        initOkHttpClient();
    }

    public static HomeService getHomeAPI() {
        return createApi(HomeService.class, ApiConstants.SERVER_HOST);
    }

    public static NewsService getNewsAPI() {
        return createApi(NewsService.class, ApiConstants.SERVER_HOST);
    }

    public static GongJianService getGongJianAPI() {
        return createApi(GongJianService.class, ApiConstants.SERVER_HOST);
    }

    public static GongZhiService getGongZhiAPI() {
        return createApi(GongZhiService.class, ApiConstants.SERVER_HOST);
    }

    public static LoginService getLoginAPI() {
        return createApi(LoginService.class, ApiConstants.SERVER_HOST);
    }

    public static UserService getUserAPI() {
        return createApi(UserService.class, ApiConstants.SERVER_HOST);
    }

    public static GongXiangService getGongXiangAPI() {
        return createApi(GongXiangService.class, ApiConstants.SERVER_HOST);
    }


    /**
     * 通过全局设置创建api
     */
    private static <T> T createApi(Class<T> clz, String host) {
        // A new Retrofit is built on each call; only the OkHttpClient is shared, and with it the
        // connection pool and the timeouts.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    /**
     * 初始化okhttpClient
     */
    private static void initOkHttpClient() {
        // Debug builds log full request and response headers and bodies; release builds log nothing.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                .setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Double-checked under the class lock, so the client is assigned at most once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // The application interceptor logs each call; the network interceptors then
                    // run in order, cache first and Stetho second. Failed connections are retried;
                    // connecting times out after 30 s, and reading and writing after 20 s.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(interceptor)
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    /**
     * 缓存拦截器，根据网络状态设置缓存策略
     */
    private static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            // Offline, the request may only be answered from cache; online, it goes to the network
            // whatever is cached.
            if (!CommonUtil.isNetworkAvailable(PartyApp.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
            // Availability is checked again after the call, so the rewritten headers follow the
            // network state at response time.
            Response response = chain.proceed(request);

            if (CommonUtil.isNetworkAvailable(PartyApp.getInstance())) {
                int maxAge = 60 * 60;
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // Offline, the header becomes only-if-cached with max-stale=86400 (60 × 60 × 24),
                // which accepts a copy up to one day past its freshness.
                int maxStale = 60 * 60 * 24;
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }

        }
    }

}
