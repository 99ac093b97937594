/*
 * Holder for a message string and a list of entries, each with a name and a url. The fields have
 * getters only, and the class itself never assigns them.
 */
package com.cs.party.entity.gongjian;

import java.util.List;

/**
 * 企业列表 (listCompany) 的返回。
 */
public class CorporateInfo {

    private String msg;
    /**
     * getData returns this list as it is, which is null if nothing filled it.
     */
    private List<CorporateBean> data;

    public List<CorporateBean> getData() {
        return data;
    }

    /**
     * 一家企业：名称和企业档案页面。
     */
    public static class CorporateBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
