package com.renvevia.appinfo;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the SDK's messages as toasts, unless the app has switched them off.
 */
public class ToastUtils {

    public static boolean enabled = true;

    public static void show(Context context, String text, int duration) {
        if (enabled && context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
