/*
 * Holder for a message and a list of items. Each item has an int id and isJoin, a url, a title, a
 * description, a pic address, an updatetime string and an int canyuCount, all read-only.
 */
package com.cs.party.entity.news;

import java.util.List;

/**
 * 会议与活动列表 (listMeeting) 的返回。
 */
public class MeetingNewsInfo {

    private String msg;
    private List<MeetingNews> data;

    public List<MeetingNews> getData() {
        return data;
    }

    /**
     * 一个会议或活动；isJoin 非 0 表示已参加，pic 没有图片时为空串。
     */
    public static class MeetingNews {

        private int id;
        /**
         * An int flag, so callers compare it with 0 rather than reading it as a boolean.
         */
        private int isJoin;
        private String url;
        private String title;
        private String description;
        /**
         * Callers check for an empty string before loading the image.
         */
        private String pic;
        private String updatetime;
        /**
         * The name is used as it stands, and the value is a primitive int.
         */
        private int canyuCount;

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

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getCanyuCount() {
            return canyuCount;
        }
    }
}
