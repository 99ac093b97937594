package com.cs.party.network.api;

import com.cs.party.entity.gongxiang.ApplyResInfo;
import com.cs.party.entity.gongxiang.LatestResourceInfo;
import com.cs.party.entity.gongxiang.PointEarnInfo;
import com.cs.party.entity.gongxiang.PointLogInfo;
import com.cs.party.entity.gongxiang.ResourceInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：共享api
 */
public interface GongXiangService {

    //获取福利项目列表
    @FormUrlEncoded
    @POST("/index.php/Api/Member/listPointLog")
    Observable<PointLogInfo> listPointLog(@Field("userId")Integer userId,
                                          @Field("p")int p,
                                          @Field("showParty")int showParty);

    //获取福利项目列表    共享积分累计
    @FormUrlEncoded
    @POST("/index.php/Api/Member/listPointEarn")
    Observable<PointEarnInfo> listPointEarn(@Field("userId")Integer userId,
                                          @Field("p")int p);

    //获取最新福利项目    活动项目
    @FormUrlEncoded
    @POST("/index.php/Api/Resource/listLatestResource")
    Observable<LatestResourceInfo> listLatestResource(@Field("userId")Integer userId,
                                                      @Field("p")int p);

    //获取热门福利项目
    @GET("/index.php/Api/Resource/listResource")
    Observable<ResourceInfo> listResource(@Query("type")Integer type,
                                          @Query("userId")Integer userId,
                                          @Query("kw")String kw,
                                          @Query("p")int p);

    //获取福利详情
    @GET("/index.php/Api/Resource/getResourceInfo")
    Observable<ApplyResInfo> getResource(@Query("id")int id, @Query("userId")Integer userId);

    //预约
    @FormUrlEncoded
    @POST("/index.php/Api/Resource/addResourceApply")
    Observable<CustomHttpStatus> addResourceApply(@Field("userId")Integer userId,
                                                  @Field("resourceId")int resourceId,
                                                  @Field("startTime")String startTime,
                                                  @Field("endTime")String endTime,
                                                  @Field("demo")String demo);
}
