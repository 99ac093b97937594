package com.cs.party.network.api;

import com.cs.party.entity.user.UserOptionInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：用户相关的api
 */
public interface UserService {

    //获取用户的配置信息
    @GET("/index.php/Api/Member/getOption")
    Observable<UserOptionInfo> memberInfo(@Query("userId") Integer userId);

    //更新用户信息
    @FormUrlEncoded
    @POST("/index.php/Api/Member/profile")
    Observable<CustomHttpStatus> profile(@FieldMap Map<String, String> params);
}
