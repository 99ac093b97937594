/*
 * Holder for a message and a list of slides, each exposing a url, a title and a picture address
 * through getters only.
 */
package com.cs.party.entity.home;

import java.util.List;

/**
 * 轮播图列表 (indexSlide) 的返回。
 */
public class HomeBannerInfo {

    private String msg;
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    /**
     * 一张轮播图：页面、标题和图片。
     */
    public static class BannerBean {

        private String url;
        private String title;
        /**
         * A picture address held as a plain string. Nothing here loads or checks it.
         */
        private String pic;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }
}
