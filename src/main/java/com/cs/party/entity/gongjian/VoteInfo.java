/*
 * Holder for a message and a list of votes. Each vote carries a title, a url, two counts, an end
 * time, a status code and a separate status label, all read-only.
 */
package com.cs.party.entity.gongjian;

import java.util.List;

/**
 * 民主投票列表 (listVote) 的返回。
 */
public class VoteInfo {

    private String msg;
    private List<VoteBean> data;

    public List<VoteBean> getData() {
        return data;
    }

    /**
     * 一项投票；status 0 未开始、1 进行中，其他为已结束。
     */
    public static class VoteBean {

        private String title;
        private String url;
        /**
         * userCount and totalCount are stored as given. No ratio or difference is computed here.
         */
        private int userCount;
        private int totalCount;
        /**
         * The end time is kept as text, and nothing here parses or compares it.
         */
        private String endTime;
        /**
         * The label is stored separately from the int status, so callers can show it without
         * mapping the code.
         */
        private String statusName;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getStatus() {
            return status;
        }
    }
}
