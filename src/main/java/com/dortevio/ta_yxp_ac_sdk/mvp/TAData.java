/*
 * Holds one process-wide user ID in a static field that any caller can set, while reading it is
 * limited to this package.
 */
package com.dortevio.ta_yxp_ac_sdk.mvp;

public class TAData {
    private static String currentUserId;

    /**
     * 设置当前用户 ID
     *
     * @param currentUserId
     */
    public static void setCurrentUserId(String currentUserId) {
        TAData.currentUserId = currentUserId;
    }

    /**
     * 获取当前用户 ID
     *
     * @return
     */
    static String getCurrentUserId() {
        return currentUserId;
    }
}
