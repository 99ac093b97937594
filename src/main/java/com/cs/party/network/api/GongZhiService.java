package com.cs.party.network.api;

import com.cs.party.entity.gongzhi.AdviceInfo;
import com.cs.party.entity.gongzhi.ExamListInfo;
import com.cs.party.entity.gongzhi.MeetingDetailInfo;
import com.cs.party.entity.gongzhi.MeetingInfo;
import com.cs.party.entity.gongzhi.ScanInfo;
import com.cs.party.entity.gongzhi.VolunteerInfo;
import com.cs.party.network.CustomHttpStatus;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：共治api
 */
public interface GongZhiService {

    //获取最新会议
    @GET("/index.php/Api/Meeting/listMeeting")
    Observable<AdviceInfo> listMeeting(@Query("type")int type);

    //获取最新会议详情
    @GET("/index.php/Api/Meeting/listMeetingDetail")
    Observable<MeetingDetailInfo> listMeetingDetail(@Query("userId")int userId, @Query("meetingId")int meetingId, @Query("p")int p);

    //获取会议详情
    @GET("/index.php/Api/Meeting/getMeetingInfo")
    Observable<MeetingInfo> getMeetingInfo(@Query("userId")int userId, @Query("id")int id);

    //获取意见列表
    @GET("/index.php/Api/Contribute/listContribute")
    Observable<AdviceInfo> listContribute(@Query("isTop")int isTop,
                                          @Query("authorId")Integer authorId,
                                          @Query("type")Integer type,
                                          @Query("p")int p,
                                          @Query("userId")Integer userId,
                                          @Query("kw")String kw);

    //公共意见添加
    @FormUrlEncoded
    @POST("/index.php/Api/Contribute/addContribute")
    Observable<CustomHttpStatus> addContribute(@Field("userId")Integer userId,
                                               @Field("type")int type,
                                               @Field("title")String title,
                                               @Field("content")String content,
                                               @Field("isAnon")int isAnon,
                                               @Field("address")String address,
                                               @Field("pic")String pic,
                                               @Field("visible")int visible);

    //公共意见编辑
    @FormUrlEncoded
    @POST("/index.php/Api/Contribute/addContribute")
    Observable<CustomHttpStatus> editContribute(@Field("id")Integer id,
                                                @Field("userId")Integer userId,
                                                @Field("type")int type,
                                                @Field("title")String title,
                                                @Field("content")String content,
                                                @Field("isAnon")int isAnon,
                                                @Field("address")String address,
                                                @Field("pic")String pic,
                                                @Field("visible")int visible);

    //删除意见
    @FormUrlEncoded
    @POST("/index.php/Api/Contribute/delContribute")
    Observable<CustomHttpStatus> delContribute(@Field("userId")Integer userId,
                                               @Field("id")Integer id);

    //获取志愿者活动列表
    @GET("/index.php/Api/Volunteer/listVolunteer")
    Observable<VolunteerInfo> listVolunteer(@Query("isTop")int isTop,
                                          @Query("type")Integer type,
                                          @Query("p")int p,
                                          @Query("userId")Integer userId,
                                          @Query("kw")String kw);

    //添加批评建议、志愿者活动评价、教育培训意见和建议
    @FormUrlEncoded
    @POST("/index.php/Api/Meeting/addMeetingJiyao")
    Observable<CustomHttpStatus> addMeetingJiyao(@Field("userId")Integer userId,
                                                 @Field("meetingId")int meetingId,
                                                 @Field("jiyao")String jiyao,
                                                 @Field("pic")String pic);

    //添加现场会
    @FormUrlEncoded
    @POST("/index.php/Api/Meeting/addMeetingPartyDay")
    Observable<CustomHttpStatus> addMeetingPartyDay(@Field("id")Integer id,
                                                    @Field("userId")Integer userId,
                                                    @Field("openTime")String openTime,
                                                    @Field("startTime")String startTime,
                                                    @Field("endTime")String endTime,
                                                    @Field("title")String title,
                                                    @Field("content")String content,
                                                    @Field("pic")String pic,
                                                    @Field("consignee")String consignee,
                                                    @Field("consignee_phone")String consignee_phone);

    //获取考试列表
    @FormUrlEncoded
    @POST("/index.php/Api/Exam/listExam")
    Observable<ExamListInfo> listExam(@Field("userId")Integer userId,
                                               @Field("p")int p,
                                               @Field("isJoin")int isJoin);

    //扫描二维码
    @FormUrlEncoded
    @POST("/index.php/Api/Help/scan_code")
    Observable<ScanInfo> scan(@Field("userId")Integer userId,@Field("code")String code);

    //加入时事教育培训课程参训
    @FormUrlEncoded
    @POST("/index.php/Api/Meeting/joinMeetingPeixun")
    Observable<CustomHttpStatus> joinMeetingPeixun(@Field("userId")Integer userId,
                                               @Field("meetingId")Integer meetingId,
                                               @Field("qrcode")String qrcode,
                                               @Field("longtitude")String longtitude,
                                               @Field("latitude")String latitude);
}
