/*
 * Static entry points of the SDK. It stores the application context and session values, checks the
 * device brand or model, opens a store detail page for a package, and sets global flags read by
 * ToastUtils and BaseFragment.
 */
package com.dralatro.personalsettingauth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.renvevia.appinfo.AppUtils;
import com.renvevia.appinfo.ToastUtils;

public class RBPersonalSettingAuthSDK {

    public final static String AUTH_SDK_VERSION = "1.54";
    public static Context sAppContext;

    public static boolean appstore(Context context, String packageName) {
        // The store's detail activity is started in a new, cleared task only when AppUtils reports
        // the store at its minimum version; the result says whether it was launched.
        if (AppUtils.hasMinimumVersion(context, "cn.dream.android.appstore")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("cn.dream.android.appstore",
                    "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("pkg", packageName);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 初始化配置类
     * @param context   application上下文
     * @param sessionIdVer  sessionIdVer
     * @param sessionId sessionId
     */
    public static void initRenveViaConfig(Context context, String sessionIdVer, String sessionId) {
        // The session still reaches AuthConfig when context is null, and sAppContext then keeps
        // its earlier value.
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
        AuthConfig.setSession(sessionIdVer, sessionId);
    }

    /**
     * 是否为点读机机器，内部已做好容错处理
     * @return 是否为点读机机器，内部已做好容错处理
     */
    public static boolean isDralatroMachine() {
        // Brand and model are lower-cased first, so the model "Dralatro_X1" matches "dralatro_";
        // null or empty values skip that check.
        String brand = Build.BRAND;
        if (brand != null) {
            brand = brand.toLowerCase();
        }
        if (!TextUtils.isEmpty(brand) && "dralatro".equals(brand)) {
            return true;
        }

        String model = Build.MODEL;
        if (model != null) {
            model = model.toLowerCase();
        }
        if (!TextUtils.isEmpty(model) && model.startsWith("dralatro_")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为不支持机器
     * @return 是否为不支持机器
     */
    public static boolean isUnSupportDralatroMachine() {
        // Case-sensitive, and it throws if MODEL is null, unlike isDralatroMachine.
        return Build.MODEL.startsWith("Dralatro_Q");
    }

    /**
     * 是不是开启所有的Toast消息
     */
    public static void toggleRenveViaToast(boolean isOpenToast) {
        // A static flag on ToastUtils, so it applies across the process rather than per context.
        ToastUtils.enabled = isOpenToast;
    }

    /**
     * 在fragment 剥离的时候，是否跳过回调，跳过true,不跳过false
     */
    public static void toggleSkipWhenFragmentDetach(boolean isSkipWhenFragmentDetach) {
        // Static as well, so it holds for every BaseFragment instance.
        BaseFragment.isSkipWhenFragmentDetach = isSkipWhenFragmentDetach;
    }

}
