/*
 * Two-level holder: a message plus a list of CompanyResource, each of which holds its own list of
 * ResourceBean. Reaching every resource means looping over both levels. Either list reads null
 * when absent.
 */
package com.cs.party.entity.gongxiang;

import java.util.List;

/**
 * 某类资源列表 (listResource) 的返回，按企业分组。
 */
public class ResourceInfo {

    private String msg;
    private List<CompanyResource> data;

    public List<CompanyResource> getData() {
        return data;
    }

    /**
     * 一家企业及其资源。
     */
    public static class CompanyResource {

        /**
         * The underscore name is used as it stands, and so is its getter.
         */
        private String company_name;
        /**
         * Each company's own resources. This may be null independently of the outer list.
         */
        private List<ResourceBean> list;

        public String getCompany_name() {
            return company_name;
        }

        public List<ResourceBean> getList() {
            return list;
        }
    }

    /**
     * 一项资源：id、分类 tag、分类名和数量。
     */
    public static class ResourceBean {

        /**
         * ResourceBean has an id, which ApplyResInfo's similar bean does not.
         */
        private int id;
        private int tag;
        private String tagName;
        private int itemCount;

        public int getId() {
            return id;
        }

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
