/*
 * Holder for a message and a list of entries that each carry only a name string.
 */
package com.cs.party.entity.gongzhi;

import java.util.List;

/**
 * 会议签到名单 (listMeetingDetail) 的返回。
 */
public class MeetingDetailInfo {

    private String msg;
    private List<MeetingDetail> data;

    public List<MeetingDetail> getData() {
        return data;
    }

    /**
     * 一名已签到的人。
     */
    public static class MeetingDetail {

        /**
         * The only field per entry, so callers can show nothing beyond the name.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
