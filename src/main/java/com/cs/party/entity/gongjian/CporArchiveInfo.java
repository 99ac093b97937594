/*
 * Holds a message and a list of CporArchive, which has no fields. The outer class exposes no
 * getters.
 */
package com.cs.party.entity.gongjian;

import java.util.List;

/**
 * 企业档案分类列表的返回，目前只作为列表元素类型使用。
 */
public class CporArchiveInfo {

    private String msg;
    private List<CporArchive> data;

    /**
     * 一条企业档案。
     */
    public static class CporArchive {
    }
}
