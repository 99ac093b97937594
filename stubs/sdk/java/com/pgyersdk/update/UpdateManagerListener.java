// Stand-in for the Pgyer update SDK (com.pgyersdk.update), written from the app's calls.
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

/**
 * 检查更新的结果回调。
 */
public interface UpdateManagerListener {
    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
