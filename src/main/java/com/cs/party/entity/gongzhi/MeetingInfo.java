/*
 * Holder for a message and one meeting object. The object has a url, an authorId, int isJoin and
 * canSign flags, a title, start, end and update times as text, a sign button label, a content
 * string and a list of picture addresses.
 */
package com.cs.party.entity.gongzhi;

import java.util.List;

/**
 * 会议详情 (getMeetingInfo) 的返回，data 是单个会议。
 */
public class MeetingInfo {

    private String msg;
    private MeetingBean data;

    public MeetingBean getData() {
        return data;
    }

    /**
     * 会议或活动的详情；content 是 HTML 片段。
     */
    public static class MeetingBean {

        private String url;
        private int authorId;
        /**
         * isJoin and canSign are ints, not booleans, so callers compare against numbers.
         */
        private int isJoin;
        private String title;
        private String startTime;
        private String endTime;
        private String updatetime;
        /**
         * The button text is supplied separately from canSign, so label and enablement are handled
         * independently.
         */
        private String signBtnText;
        private int canSign;
        private String content;
        private List<String> picList;

        public String getUrl() {
            return url;
        }

        public int getAuthorId() {
            return authorId;
        }

        public int getIsJoin() {
            return isJoin;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getSignBtnText() {
            return signBtnText;
        }

        public int getCanSign() {
            return canSign;
        }

        public String getContent() {
            return content;
        }

        /**
         * The only setter across these holders. It lets content be replaced after the object is
         * filled.
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * May be null when absent. Callers check it before iterating.
         */
        public List<String> getPicList() {
            return picList;
        }
    }
}
