/*
 * Holder for a message and a list of UserBean. It is the only holder here whose msg has a getter,
 * so callers can read the server's message directly. Callers read the user from the list,
 * typically data.get(0), after checking that data is not null or empty.
 */
package com.cs.party.entity.user;

import java.util.List;

/**
 * 登录与个人信息 (login / getProfile) 的返回：msg 加一个只含一位用户的列表。
 */
public class UserDataInfo {

    private String msg;
    private List<UserBean> data;

    /**
     * The message string as received. This class does not decide whether it means success or
     * failure.
     */
    public String getMsg() {
        return msg;
    }

    public List<UserBean> getData() {
        return data;
    }

    /**
     * 用户信息；pic 与 qrcodeUrl 没有图片时为空串。
     */
    public static class UserBean {

        /**
         * Identity and display fields. The pic and qrcodeUrl strings need an empty check before
         * they are loaded as images.
         */
        private int id;
        private String name;
        private String pic;
        private String url;
        private String qrcodeUrl;
        /**
         * An int flag, compared with numbers rather than read as a boolean.
         */
        private int isLeader;
        /**
         * The party_ fields describe the user's branch with an int id, a name and a page url.
         */
        private int party_id;
        private String party_name;
        private String party_url;
        private String company;
        /**
         * These string fields are used as they stand, and nothing here interprets them.
         */
        private String jiguan;
        private String shenfen;
        private String yxqk;
        /**
         * The three *_time fields are plain text dates. They are not parsed or compared in this
         * class.
         */
        private String joinparty_time;
        private String zengjia_time;
        private String zhuanzheng_time;
        /**
         * point and pointToday are the user's own totals. pointParty and rankParty are kept
         * alongside rank as separate stored values, and none of them is derived from the others
         * here.
         */
        private int point;
        private int pointToday;
        private int rank;
        private int pointParty;
        private int rankParty;
        /**
         * Strings shown as they are, including the phone numbers. No formatting is applied.
         */
        private String shuji;
        private String shuji_phone;
        private String consignee;
        private String mobile;
        /**
         * The four count_ fields are independent ints that read 0 when unset.
         */
        private int count_dy;
        private int count_shyk;
        private int count_meeting;
        private int count_huodong;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public int getIsLeader() {
            return isLeader;
        }

        public int getParty_id() {
            return party_id;
        }

        public String getParty_name() {
            return party_name;
        }

        public String getParty_url() {
            return party_url;
        }

        public String getCompany() {
            return company;
        }

        public String getJiguan() {
            return jiguan;
        }

        public String getShenfen() {
            return shenfen;
        }

        public String getYxqk() {
            return yxqk;
        }

        public String getJoinparty_time() {
            return joinparty_time;
        }

        public String getZengjia_time() {
            return zengjia_time;
        }

        public String getZhuanzheng_time() {
            return zhuanzheng_time;
        }

        public int getPoint() {
            return point;
        }

        public int getPointToday() {
            return pointToday;
        }

        public int getRank() {
            return rank;
        }

        public int getPointParty() {
            return pointParty;
        }

        public int getRankParty() {
            return rankParty;
        }

        public String getShuji() {
            return shuji;
        }

        public String getShuji_phone() {
            return shuji_phone;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public int getCount_dy() {
            return count_dy;
        }

        public int getCount_shyk() {
            return count_shyk;
        }

        public int getCount_meeting() {
            return count_meeting;
        }

        public int getCount_huodong() {
            return count_huodong;
        }
    }
}
