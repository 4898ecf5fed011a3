/*
 * Wraps android.util.Log so that a message is written only when debug output is on and the message
 * is non-empty. Every level has one overload that takes a tag and one that uses this class's name
 * as the tag. The debug flag is one static shared by all callers. It starts false, so nothing is
 * logged until setIsDebug(true) is called.
 */
package com.dortevio.util;

import android.text.TextUtils;
import android.util.Log;

public class ULog {

    /**
     * Fully qualified class name "com.dortevio.util.ULog", used by the overloads that take no tag.
     */
    private static final String TAG = ULog.class.getName();
    private static boolean mIsDebug = false;

    public static void setIsDebug(boolean isDebug) {
        ULog.mIsDebug = isDebug;
    }

    public static void v(String tag, String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (mIsDebug && isVaildMsg(msg)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Filters out both null and "" before anything reaches Log.
     */
    private static boolean isVaildMsg(String msg) {
        return !TextUtils.isEmpty(msg);
    }

}
