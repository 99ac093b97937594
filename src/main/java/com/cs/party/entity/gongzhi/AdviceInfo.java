/*
 * Holder for a message, three int counters and a list of entries. Each entry has an id, a title, a
 * description, a viewing url, a separate url_edit, the author's name and picture, and an addtime
 * string, all exposed through getters only.
 */
package com.cs.party.entity.gongzhi;

import java.util.List;

/**
 * 意见列表 (listContribute) 的返回，带总数、置顶数和今日数。
 */
public class AdviceInfo {

    private String msg;
    /**
     * The three counters are stored fields, not derived from data, so they can differ from
     * data.size().
     */
    private int count_total;
    private int count_top;
    private int count_today;
    private List<AdviceBean> data;

    public int getCount_total() {
        return count_total;
    }

    public int getCount_top() {
        return count_top;
    }

    public int getCount_today() {
        return count_today;
    }

    public List<AdviceBean> getData() {
        return data;
    }

    /**
     * 一条意见。
     */
    public static class AdviceBean {

        private int id;
        private String title;
        private String description;
        /**
         * url and url_edit are separate addresses. Choosing between them is left to the caller.
         */
        private String url;
        private String url_edit;
        private String userName;
        private String userPic;
        /**
         * Plain text time, not parsed here.
         */
        private String addtime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_edit() {
            return url_edit;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
