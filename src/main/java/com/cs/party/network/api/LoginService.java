package com.cs.party.network.api;

import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述：登录和注册相关的api
 */
public interface LoginService {

    //发送验证码
    @GET("/index.php/Api/Member/sendSms")
    Observable<CustomHttpStatus<String>> sendSms(@Query("tel") String tel, @Query("type") String type);

    //注册
    @FormUrlEncoded
    @POST("/index.php/Api/Member/reg")
    Observable<CustomHttpStatus> register(@Field("tel") String tel,
                                          @Field("password") String password,
                                          @Field("code") String code,
                                          @Field("name") String name,
                                          @Field("idcode") String idcode,
                                          @Field("party_id") Integer party_id);

    //登录
    @FormUrlEncoded
    @POST("/index.php/Api/Member/login")
    Observable<UserDataInfo> loginPwd(@Field("tel") String tel, @Field("password") String password);

    //修改密码
    @FormUrlEncoded
    @POST("/index.php/Api/Member/updatePassword")
    Observable<CustomHttpStatus> updatePassword(
            @Field("userId") Integer userId, @Field("password") String password, @Field("passwordNew") String passwordNew);

    //忘记密码重置密码
    @FormUrlEncoded
    @POST("/index.php/Api/Member/resetPassword")
    Observable<CustomHttpStatus<String>> resetPassword(@Field("tel") String tel, @Field("password") String password, @Field("code") String code);

    //获取个人信息详情
    @GET("/index.php/Api/Member/getProfile")
    Observable<UserDataInfo> getProfile(@Query("userId")Integer userId);

    //上传用户图像并返回picId
    @Multipart
    @POST("/index.php/Api/Member/uploadImage")
    Observable<CustomHttpStatus> uploadImg(
            @Part List<MultipartBody.Part> params
    );

    //推送信息绑定userID
    @FormUrlEncoded
    @POST("/index.php/Api/Member/bindPushId")
    Observable<CustomHttpStatus> bindPushId(@Field("userId") Integer userId, @Field("pushId") String pushId);


}
