package com.cs.party.network.api;

import com.cs.party.entity.gongjian.CorporateInfo;
import com.cs.party.entity.gongjian.PartyBranchInfo;
import com.cs.party.entity.gongjian.PartyMemberInfo;
import com.cs.party.entity.gongjian.VoteInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：共建api
 */
public interface GongJianService {

    //获取机关党支部列表
    @GET("/index.php/Api/Party/listParty")
    Observable<PartyBranchInfo> listParty(@Query("kw")String kw);

    //获取机关党支部列表    已登录
    @GET("/index.php/Api/Party/listParty")
    Observable<PartyBranchInfo> listParty(@Query("kw")String kw, @Query("userId")Integer userId);

    //获取机关党支部相关公司列表
    @GET("/index.php/Api/Company/listCompany")
    Observable<CorporateInfo> listCompany(@Query("kw")String kw);

    //获取机关党支部相关支部党员列表
    @GET("/index.php/Api/Member/listMember")
    Observable<PartyMemberInfo> listMember(@Query("party_id")int party_id, @Query("userId")Integer userId);

    //获取机关党支部活动列表
    @GET("/index.php/Api/Meeting/listMeeting")
    Observable<VoteInfo> listMeeting(@Query("type")int type);

    //获取机关党支部评议列表
    @GET("/index.php/Api/Vote/listVote")
    Observable<VoteInfo> listVote(@Query("isTop")Integer isTop,
                                  @Query("type")Integer type,
                                  @Query("p")Integer p,
                                  @Query("userId")Integer userId,
                                  @Query("kw")String kw,
                                  @Query("isJoin")Integer isJoin);
}
