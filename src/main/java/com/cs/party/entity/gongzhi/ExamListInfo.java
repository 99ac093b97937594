/*
 * Holder for a message and a list of exams. Each exam exposes a title, a code, int point,
 * subjectPass, subjectTotal and lastResult values, a timeLimit string and a url, all read-only.
 */
package com.cs.party.entity.gongzhi;

import java.util.List;

/**
 * 考试列表 (listExam) 的返回。
 */
public class ExamListInfo {

    private String msg;
    private List<ExamBean> data;

    public List<ExamBean> getData() {
        return data;
    }

    /**
     * 一场考试。
     */
    public static class ExamBean {

        private String title;
        private String code;
        private int point;
        /**
         * subjectPass and subjectTotal are separate ints. No pass ratio is computed here.
         */
        private int subjectPass;
        private int subjectTotal;
        /**
         * The time limit is text rather than a number, so it is not usable for arithmetic without
         * parsing.
         */
        private String timeLimit;
        private int lastResult;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public int getPoint() {
            return point;
        }

        public int getSubjectPass() {
            return subjectPass;
        }

        public int getSubjectTotal() {
            return subjectTotal;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public int getLastResult() {
            return lastResult;
        }

        public String getUrl() {
            return url;
        }
    }
}
