/*
 * Plain data holder for a message string and a nested bean of seventeen URL strings. Each field
 * has only a getter and setter, with no validation or defaults, so any field not set stays null.
 */
package com.cs.party.entity.user;

public class UserOptionInfo {

    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading any URL.
     */
    private UserOptionBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserOptionBean getData() {
        return data;
    }

    public void setData(UserOptionBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a UserOptionBean can be built and filled on its own without an
     * enclosing UserOptionInfo.
     */
    public static class UserOptionBean {

        /**
         * Fields are package-private rather than private, so classes in this package can read them
         * directly as well as through the accessors.
         */
        String url_profile;
        String url_zygx;
        String url_wdxx;
        String url_dqhd;
        String url_wjzc;
        String url_shyk;
        String url_lxhy;
        String url_djxw;
        String url_pxhy;
        String url_zzsh;
        String url_wdzb;
        String url_xyhsh;
        String url_fzdyqk;
        String url_dwgz;
        String url_dyjc;
        String url_jfdh;
        String url_tgyw;

        /**
         * Accessors appear in a different order from the field declarations. Every field has
         * exactly one getter and one setter, each with the field's own name.
         */
        public String getUrl_dwgz() {
            return url_dwgz;
        }

        public void setUrl_dwgz(String url_dwgz) {
            this.url_dwgz = url_dwgz;
        }

        public String getUrl_shyk() {
            return url_shyk;
        }

        public void setUrl_shyk(String url_shyk) {
            this.url_shyk = url_shyk;
        }

        public String getUrl_jfdh() {
            return url_jfdh;
        }

        public void setUrl_jfdh(String url_jfdh) {
            this.url_jfdh = url_jfdh;
        }

        public String getUrl_wdxx() {
            return url_wdxx;
        }

        public void setUrl_wdxx(String url_wdxx) {
            this.url_wdxx = url_wdxx;
        }

        public String getUrl_dyjc() {
            return url_dyjc;
        }

        public void setUrl_dyjc(String url_dyjc) {
            this.url_dyjc = url_dyjc;
        }

        public String getUrl_fzdyqk() {
            return url_fzdyqk;
        }

        public void setUrl_fzdyqk(String url_fzdyqk) {
            this.url_fzdyqk = url_fzdyqk;
        }

        public String getUrl_wjzc() {
            return url_wjzc;
        }

        public void setUrl_wjzc(String url_wjzc) {
            this.url_wjzc = url_wjzc;
        }

        public String getUrl_lxhy() {
            return url_lxhy;
        }

        public void setUrl_lxhy(String url_lxhy) {
            this.url_lxhy = url_lxhy;
        }

        public String getUrl_zygx() {
            return url_zygx;
        }

        public void setUrl_zygx(String url_zygx) {
            this.url_zygx = url_zygx;
        }

        public String getUrl_djxw() {
            return url_djxw;
        }

        public void setUrl_djxw(String url_djxw) {
            this.url_djxw = url_djxw;
        }

        public String getUrl_tgyw() {
            return url_tgyw;
        }

        public void setUrl_tgyw(String url_tgyw) {
            this.url_tgyw = url_tgyw;
        }

        public String getUrl_dqhd() {
            return url_dqhd;
        }

        public void setUrl_dqhd(String url_dqhd) {
            this.url_dqhd = url_dqhd;
        }

        public String getUrl_pxhy() {
            return url_pxhy;
        }

        public void setUrl_pxhy(String url_pxhy) {
            this.url_pxhy = url_pxhy;
        }

        public String getUrl_profile() {
            return url_profile;
        }

        public void setUrl_profile(String url_profile) {
            this.url_profile = url_profile;
        }

        public String getUrl_wdzb() {
            return url_wdzb;
        }

        public void setUrl_wdzb(String url_wdzb) {
            this.url_wdzb = url_wdzb;
        }

        public String getUrl_zzsh() {
            return url_zzsh;
        }

        public void setUrl_zzsh(String url_zzsh) {
            this.url_zzsh = url_zzsh;
        }

        public String getUrl_xyhsh() {
            return url_xyhsh;
        }

        public void setUrl_xyhsh(String url_xyhsh) {
            this.url_xyhsh = url_xyhsh;
        }
    }
}
