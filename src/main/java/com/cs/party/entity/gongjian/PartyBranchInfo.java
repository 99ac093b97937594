/*
 * Holder for a message and a list of branches, each exposing an int id, a name and a url through
 * getters only.
 */
package com.cs.party.entity.gongjian;

import java.util.List;

/**
 * 党支部列表 (listParty) 的返回。
 */
public class PartyBranchInfo {

    private String msg;
    private List<PartyBranch> data;

    public List<PartyBranch> getData() {
        return data;
    }

    /**
     * 一个党支部：id、名称和支部页面。
     */
    public static class PartyBranch {

        /**
         * The id is a primitive int, so it reads 0 when never set.
         */
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
