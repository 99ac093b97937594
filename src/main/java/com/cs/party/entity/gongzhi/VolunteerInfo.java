/*
 * Holder for a message and a list of activities. Each activity has an int id and isJoin, a url, a
 * title, a picture address, an end time string and an int browse count, all read-only.
 */
package com.cs.party.entity.gongzhi;

import java.util.List;

/**
 * 志愿者活动列表 (listVolunteer) 的返回。
 */
public class VolunteerInfo {

    private String msg;
    private List<VolunteerBean> data;

    public List<VolunteerBean> getData() {
        return data;
    }

    /**
     * 一项志愿者活动；isJoin 非 0 表示已报名。
     */
    public static class VolunteerBean {

        private int id;
        /**
         * An int flag rather than a boolean.
         */
        private int isJoin;
        private String url;
        private String title;
        private String pic;
        private String endTime;
        /**
         * A primitive int that reads 0 when unset.
         */
        private int browse;

        public int getId() {
            return id;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getBrowse() {
            return browse;
        }
    }
}
