/*
 * Holder for a message and a list of lessons, each exposing a title, a pic address, an addtime
 * string, a url and a typeName through getters only.
 */
package com.cs.party.entity.news;

import java.util.List;

/**
 * 学习课程列表 (listStudy) 的返回。
 */
public class ParterLessonInfo {

    private String msg;
    private List<ParterLesson> data;

    public List<ParterLesson> getData() {
        return data;
    }

    /**
     * 一门课程。
     */
    public static class ParterLesson {

        private String title;
        private String pic;
        private String addtime;
        private String url;
        /**
         * The type arrives as a display string, with no code or enum attached.
         */
        private String typeName;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUrl() {
            return url;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
