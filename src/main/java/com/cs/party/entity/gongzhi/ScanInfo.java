/*
 * Holder for a message and one url string, read through getUrl.
 */
package com.cs.party.entity.gongzhi;

/**
 * 扫码 (scan_code) 的返回：要打开的页面地址。
 */
public class ScanInfo {

    private String msg;
    private String url;

    public String getUrl() {
        return url;
    }
}
