/*
 * Holder for a message and a list of recent resources, each exposing a title, an emptyTime, a
 * picture address and a url as strings through read-only getters.
 */
package com.cs.party.entity.gongxiang;

import java.util.List;

/**
 * 最新资源列表 (listLatestResource) 的返回。
 */
public class LatestResourceInfo {

    private String msg;
    private List<LatestResource> data;

    public List<LatestResource> getData() {
        return data;
    }

    /**
     * 一项最新资源：标题、空闲时间、图片和页面。
     */
    public static class LatestResource {

        private String title;
        /**
         * Kept as a string, with no parsing or formatting done here.
         */
        private String emptyTime;
        private String pic;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getEmptyTime() {
            return emptyTime;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
