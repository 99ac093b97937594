/*
 * Holder for a message and a list of members, each exposing an int id, a name and a career string
 * through read-only getters.
 */
package com.cs.party.entity.gongjian;

import java.util.List;

/**
 * 支部党员列表 (listMember) 的返回。
 */
public class PartyMemberInfo {

    private String msg;
    private List<MemberBean> data;

    public List<MemberBean> getData() {
        return data;
    }

    /**
     * 一名党员：id、姓名和职务。
     */
    public static class MemberBean {

        /**
         * The id is a primitive int and reads 0 when unset.
         */
        private int id;
        private String name;
        private String career;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCareer() {
            return career;
        }
    }
}
