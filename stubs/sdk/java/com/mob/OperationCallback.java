// Stand-in for the MobSDK core (com.mob), written from the app's calls.
package com.mob;

/**
 * 异步操作完成时的回调。
 */
public interface OperationCallback<T> {
    void onComplete(T result);
}
