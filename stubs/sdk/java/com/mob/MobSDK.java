// Stand-in for the MobSDK core (com.mob), written from the app's calls.
package com.mob;

/**
 * Mob 基础库：隐私授权结果与应用 key。
 */
public final class MobSDK {
    // 应用 key 在构建时配置，替身用固定值
    private static final String APP_KEY = "party-mob-appkey";

    private MobSDK() {
    }

    /**
     * 提交隐私授权结果；替身没有需要授权才启用的功能，只回调 callback（可为 null）。
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static String getAppkey() {
        return APP_KEY;
    }
}
