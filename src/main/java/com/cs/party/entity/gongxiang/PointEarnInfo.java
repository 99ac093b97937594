/*
 * Holder for a message and a list of entries, each exposing an itemName, an int point value and a
 * url through getters only.
 */
package com.cs.party.entity.gongxiang;

import java.util.List;

/**
 * 积分获取途径列表 (listPointEarn) 的返回。
 */
public class PointEarnInfo {

    private String msg;
    private List<PointEarnBean> data;

    public List<PointEarnBean> getData() {
        return data;
    }

    /**
     * 一种获取积分的途径：名称、分值和说明页面。
     */
    public static class PointEarnBean {

        private String itemName;
        /**
         * A primitive int that reads 0 when unset.
         */
        private int point;
        private String url;

        public String getItemName() {
            return itemName;
        }

        public int getPoint() {
            return point;
        }

        public String getUrl() {
            return url;
        }
    }
}
