package com.cs.party.network.api;

import com.cs.party.entity.home.HomeBannerInfo;
import com.cs.party.entity.home.NewsInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：首页相关的api
 */
public interface HomeService {

    //获取轮播图列表
    @GET("/index.php/Api/Help/indexSlide")
    Observable<HomeBannerInfo> getBannerList(@Query("type") int type);

    //获取新闻资讯列表
    @GET("/index.php/Api/Article/listArticle")
    Observable<NewsInfo> getNewsArticle(@Query("type") int type);

    //发布信访举报列表
    @FormUrlEncoded
    @POST("/index.php/Api/Member/addReport")
    Observable<CustomHttpStatus> addReport(@Field("userId")Integer userId,
                                           @Field("type")String type,
                                           @Field("title")String title,
                                           @Field("content")String content,
                                           @Field("user_names")String user_names,
                                           @Field("progress")String progress,
                                           @Field("pic")String pic);

    //发布帖子
    @FormUrlEncoded
    @POST("/index.php/Api/Member/addPost")
    Observable<CustomHttpStatus> addPost(@Field("userId")Integer userId,
                                         @Field("title")String title,
                                         @Field("content")String content,
                                         @Field("pic")String pic);
}
