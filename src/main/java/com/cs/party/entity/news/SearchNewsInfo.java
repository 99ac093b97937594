/*
 * Holder for a message and a list of results, each exposing a title, a url, an updatetime string
 * and an int browse count. The shape is the same as NewsInfo.News, but it is a separate type.
 */
package com.cs.party.entity.news;

import java.util.List;

/**
 * 全文搜索 (search) 的返回。
 */
public class SearchNewsInfo {

    private String msg;
    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }

    /**
     * 一条搜索结果。
     */
    public static class NewsBean {

        private String title;
        private String url;
        private String updatetime;
        /**
         * A primitive int that reads 0 when unset.
         */
        private int browse;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getBrowse() {
            return browse;
        }
    }
}
