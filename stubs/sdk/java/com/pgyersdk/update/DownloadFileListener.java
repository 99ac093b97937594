// Stand-in for the Pgyer update SDK (com.pgyersdk.update), written from the app's calls.
package com.pgyersdk.update;

import android.net.Uri;

/**
 * 新版本安装包下载的回调。
 */
public interface DownloadFileListener {
    void downloadFailed();

    void downloadSuccessful(Uri uri);

    void onProgressUpdate(Integer... progress);
}
