/*
 * Reports whether an active, available network exists. It returns false when ContextUtil says the
 * context is not alive or when there is no active network, and logs each outcome through ULog.
 */
package com.dortevio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public static boolean isNetAvail(Context context) {
        if (!ContextUtil.isContextAlive(context)) {
            ULog.e("预检测-无网4");
            return false;
        }

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is connected, and that case falls to the false branch.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            ULog.e("预检测-有网5");
            return true;
        } else {
            ULog.e("预检测-无网5");
            return false;
        }
    }
}
