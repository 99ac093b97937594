// Stand-in for ShareSDK (cn.sharesdk.framework), written from the app's calls.
package cn.sharesdk.framework;

/**
 * 分享平台，按名称区分；ShareParams 是发往该平台的分享内容。
 */
public abstract class Platform {
    /** 分享类型：网页 */
    public static final int SHARE_WEBPAGE = 4;

    public abstract String getName();

    /**
     * 分享内容：类型、标题、文字和链接。
     */
    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;

        // 替身经系统分享面板只发文字和链接，各类型同样处理
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getText() {
            return mText;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
