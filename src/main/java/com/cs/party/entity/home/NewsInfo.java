/*
 * Holder for a message and a list of articles, each exposing a url, a title, an updatetime string
 * and an int browse count through getters only.
 */
package com.cs.party.entity.home;

import java.util.List;

/**
 * 新闻列表 (listArticle) 的返回。
 */
public class NewsInfo {

    private String msg;
    private List<News> data;

    public List<News> getData() {
        return data;
    }

    /**
     * 一条新闻：页面、标题、更新时间和阅读数。
     */
    public static class News {

        private String url;
        private String title;
        private String updatetime;
        /**
         * A primitive int that reads 0 when unset.
         */
        private int browse;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getBrowse() {
            return browse;
        }
    }
}
