package com.dortevio.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {
    /** False for no context or an activity that is finishing or destroyed. */
    public static boolean isContextAlive(Context context) {
        if (null == context) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
