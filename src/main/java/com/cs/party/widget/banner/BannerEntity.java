package com.cs.party.widget.banner;

/**
 * One banner slide: the page it opens, its title and its picture address.
 */
public class BannerEntity {
    private String url;
    private String title;
    private String pic;

    public BannerEntity(String url, String title, String pic) {
        this.url = url;
        this.title = title;
        this.pic = pic;
    }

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
