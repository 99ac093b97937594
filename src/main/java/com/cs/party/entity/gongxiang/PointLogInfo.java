/*
 * Holder for a message and a list of log entries. Each entry exposes an itemName, an addtime
 * string, an int point and a userName through read-only getters.
 */
package com.cs.party.entity.gongxiang;

import java.util.List;

/**
 * 积分明细列表 (listPointLog) 的返回。
 */
public class PointLogInfo {

    private String msg;
    private List<PointLogBean> data;

    public List<PointLogBean> getData() {
        return data;
    }

    /**
     * 一条积分记录。
     */
    public static class PointLogBean {

        private String itemName;
        /**
         * The time is plain text, and nothing here converts or sorts it.
         */
        private String addtime;
        /**
         * Stored as given. No running total is kept in this class.
         */
        private int point;
        private String userName;

        public String getItemName() {
            return itemName;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getPoint() {
            return point;
        }

        public String getUserName() {
            return userName;
        }
    }
}
