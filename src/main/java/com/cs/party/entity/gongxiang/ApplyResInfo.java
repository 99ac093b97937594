/*
 * Holder for a message and one resource object rather than a list. The object exposes an int tag,
 * a tagName and an itemCount through getters.
 */
package com.cs.party.entity.gongxiang;

/**
 * 资源详情 (getResourceInfo) 的返回，data 是单个资源。
 */
public class ApplyResInfo {

    private String msg;
    /**
     * A single object that is null when absent, so callers check it before reading fields.
     */
    private ApplyResBean data;

    public ApplyResBean getData() {
        return data;
    }

    /**
     * 资源的分类 tag、分类名和数量。
     */
    public static class ApplyResBean {

        private int tag;
        private String tagName;
        private int itemCount;

        public int getTag() {
            return tag;
        }

        public String getTagName() {
            return tagName;
        }

        public int getItemCount() {
            return itemCount;
        }
    }
}
