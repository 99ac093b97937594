// Stand-in for the Pgyer update SDK (com.pgyersdk.update): there is no Pgyer server here, so a check
// always finds no newer version. Written from the app's calls.
package com.pgyersdk.update;

import android.net.Uri;
import android.util.Log;

/**
 * 蒲公英版本更新：Builder 配置后 register 检查更新。
 */
public final class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";
    private static DownloadFileListener sDownloadListener;

    private PgyUpdateManager() {
    }

    /**
     * 替身不下载，直接报告下载失败。
     */
    public static void downLoadApk(String url) {
        Log.d(TAG, "no download in the stand-in: " + url);
        if (sDownloadListener != null) {
            sDownloadListener.downloadFailed();
        }
    }

    /**
     * 替身从不下载安装包，没有可安装的内容。
     */
    public static void installApk(Uri uri) {
        Log.d(TAG, "nothing to install: " + uri);
    }

    /**
     * 更新检查的配置。
     */
    public static class Builder {
        private UpdateManagerListener mUpdateListener;
        private DownloadFileListener mDownloadListener;

        // 强制更新、允许重试、删除旧安装包只在有新版本时起作用，替身从不发现新版本
        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            mUpdateListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            mDownloadListener = listener;
            return this;
        }

        public void register() {
            sDownloadListener = mDownloadListener;
            if (mUpdateListener != null) {
                // This runs before register returns, on the caller's thread; Pgyer answers after
                // its network check.
                mUpdateListener.onNoUpdateAvailable();
            }
        }
    }
}
