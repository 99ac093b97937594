// Stand-in for the Pgyer update SDK (com.pgyersdk.update), written from the app's calls.
package com.pgyersdk.update.javabean;

/**
 * 新版本的信息：版本号与下载地址。
 */
public class AppBean {
    private String versionCode;
    private String downloadURL;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
