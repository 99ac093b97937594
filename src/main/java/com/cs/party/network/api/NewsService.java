package com.cs.party.network.api;

import com.cs.party.entity.news.MeetingNewsInfo;
import com.cs.party.entity.news.ParterLessonInfo;
import com.cs.party.entity.news.SearchNewsInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：活动列表相关
 */
public interface NewsService {

    //获取历史活动列表
    @GET("/index.php/Api/Meeting/listMeeting")
    Observable<MeetingNewsInfo> listMeeting(@Query("type") int type,
                                            @Query("isTop") Integer isTop,
                                                 @Query("userId") Integer userId,
                                                 @Query("p") int p,
                                                 @Query("kw") String kw,
                                                 @Query("isJoin") Integer isJoin,
                                                 @Query("isFinish") Integer isFinish);

    //全文搜索
    @GET("/index.php/Api/Help/search")
    Observable<SearchNewsInfo> search(@Query("type") int type,
                                      @Query("userId") Integer userId,
                                      @Query("p") int p,
                                      @Query("kw") String kw
    );

    //志愿者服务报名接口
    @FormUrlEncoded
    @POST("/index.php/Api/Volunteer/joinVolunteer")
    Observable<CustomHttpStatus> joinVolunteer(@Field("userId") Integer userId,@Field("volunteerId") Integer volunteerId);

    //参与时事教育培训课程参训
    @FormUrlEncoded
    @POST("/index.php/Api/Meeting/joinMeeting")
    Observable<CustomHttpStatus> joinMeeting(@Field("userId") Integer userId,
                                             @Field("meetingId") Integer meetingId,
                                             @Field("address") String address,
                                             @Field("longtitude") String longtitude,
                                             @Field("latitude") String latitude);

    //获取学习课程列表
    @GET("/index.php/Api/Study/listStudy")
    Observable<ParterLessonInfo> listStudy(@Query("isTop") int isTop,
                                         @Query("type") Integer type,
                                         @Query("p") int p,
                                         @Query("userId") Integer userId,
                                         @Query("kw") String kw);
}
