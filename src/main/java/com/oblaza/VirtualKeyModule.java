/*
 * Tells JavaScript whether a navigation bar is showing and how tall it is in dp. getConstants
 * works out both once, as SOFT_MENU_BAR_SHOW and SOFT_MENU_BAR_HEIGHT, through hasNavigationBar
 * and getSoftMenuBarHeight. The constructor registers a ContentObserver on a settings key chosen
 * by brand. On each change the observer re-reads that key and emits onNavigationBarChange with
 * show and height. hasNavigationBar, getSoftMenuBarHeight and the observer write the shared
 * navShow and navHeight fields.
 */
package com.oblaza;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VirtualKeyModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private ReactContext mReactContext;
    /**
     * Only hasNavigationBar's non-brand branch and the observer set this. The brand branch of
     * hasNavigationBar leaves it unchanged.
     */
    private boolean navShow; //有无虚拟按键
    /**
     * Held in dp, not pixels. getSoftMenuBarHeight sets it, and so does the observer, which zeroes
     * it when the setting reports the bar hidden.
     */
    private float navHeight; //虚拟按键的高度

    VirtualKeyModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // The observer is registered once per module instance and unregistered when the React
        // instance is destroyed.
        registerNavigationBarObserver();
        mReactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "VirtualKeyModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // A copy, so getRealMetrics leaves the app's own display metrics as they are.
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(getReactApplicationContext().getResources().getDisplayMetrics());
        // Real metrics include the area under the bar, and the method is reached by reflection. On
        // older releases, or when reflection fails, dm keeps the copied app metrics. Either way
        // only its density is used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((WindowManager) mReactContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            try {
                Method method = Display.class.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (InvocationTargetException e) {
                //反射getRealMetrics执行有问题的处理方式
            } catch (IllegalAccessException e) {

            } catch (NoSuchMethodException e) {

            }
        }
        constants.put("SOFT_MENU_BAR_HEIGHT", getSoftMenuBarHeight(dm));
        constants.put("SOFT_MENU_BAR_SHOW", hasNavigationBar());
        return constants;
    }

    /**
     * 获取虚拟功能键高度
     */
    private float getSoftMenuBarHeight(DisplayMetrics dm) {
        // Returns 0 whenever hasNavigationBar reports no bar, so the platform dimen is read only
        // when a bar is believed shown.
        boolean navigationBarShow = hasNavigationBar();
        if (!navigationBarShow) {
            return 0;
        }
        float realHeight = 0;
        Context context = getReactApplicationContext();
        Resources resources = context.getResources();
        // The platform dimen gives pixels, and dividing by density converts them to dp: 144 px at
        // density 3.0 gives 48. If the dimen is absent, the height stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            realHeight = context.getResources().getDimensionPixelSize(resourceId) / dm.density;
        }
        navHeight = realHeight;
        
        return realHeight;
    }


    private boolean hasNavigationBar() {
        // The match is exact and case-sensitive, and both brands resolve to the key
        // navigationbar_is_min. They decide from the setting alone: 1 means hidden, and any other
        // value, including the default 0 for an absent key, means shown.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {  //适配华为
            int navigationBarIsMin = 0;
            // The setting is read from Settings.System before Lollipop and from Settings.Global
            // from then on. The observer and its registration use the same split, so they watch
            // what is read here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = Settings.System.getInt(mReactContext.getContentResolver(), getNavigationBarSettingKey(), 0);
            } else {
                navigationBarIsMin = Settings.Global.getInt(mReactContext.getContentResolver(), getNavigationBarSettingKey(), 0);
            }

            if (navigationBarIsMin == 1) {
                //虚拟功能键消失了

                return false;
            } else {
                //虚拟功能键出现了

                return true;
            }
        } else {
            // vFlag stays 0 (hidden) when there is no activity or no navigationBarBackground view,
            // and the result is then false.
            int vFlag = 0;
            // Before an activity is attached there is no bar view to look up.
            View currentNavbar = getCurrentActivity() == null ? null : getCurrentActivity().findViewById(android.R.id.navigationBarBackground);
            if (currentNavbar != null) {
                vFlag = currentNavbar.getVisibility();
                Log.e("Navigation", "虚拟键判断222222：" + vFlag + "84");


                if (vFlag == View.GONE || vFlag == View.INVISIBLE) {
                    //虚拟导航键隐藏了
                    vFlag = 0;
                } else {
                    vFlag = 1;
                }
            }

            /**
             * 判断虚拟键是否存在
             */
            Context context = getReactApplicationContext();
            Resources resources = context.getResources();
            // A bar is reported only when config_showNavigationBar exists and is true and the bar
            // view was found visible. If either check fails, the result is false.
            int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");

            if ((resourceId > 0 && resources.getBoolean(resourceId)) && (vFlag != 0)) {

                navShow = true;
                return true;
            } else {

                navShow = false;
                return false;
            }
        }
    }


    /**
     * Emits through the device event emitter, so JavaScript receives the event on
     * DeviceEventEmitter under eventName.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    /**
     * Field initialisers run before the constructor body, so registerNavigationBarObserver already
     * sees this observer. Its Handler uses the main looper, so onChange runs on the main thread.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            Log.e("Navigation", "onChange: 变了");
            // The value 1 means hidden for every brand here, even for those handled by the
            // view-based check in hasNavigationBar.
            int navigationBarIsMin = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = Settings.System.getInt(mReactContext.getContentResolver(), getNavigationBarSettingKey(), 0);

            } else {
                navigationBarIsMin = Settings.Global.getInt(mReactContext.getContentResolver(), getNavigationBarSettingKey(), 0);

            }
            WritableMap writableMap = Arguments.createMap();

            if (navigationBarIsMin == 1) {
                //虚拟功能键消失了
                navShow = false;
                navHeight = 0;
                writableMap.putBoolean("show", false);
                writableMap.putDouble("height", 0);
                sendEvent(mReactContext, "onNavigationBarChange", writableMap);
            } else {
                //虚拟功能键出现了
                DisplayMetrics dm = getReactApplicationContext().getResources().getDisplayMetrics();
                navShow = true;
                navHeight = getSoftMenuBarHeight(dm);
                writableMap.putBoolean("show", true);
                writableMap.putDouble("height", getSoftMenuBarHeight(dm));
                sendEvent(mReactContext, "onNavigationBarChange", writableMap);
            }
        }
    };

    private void registerNavigationBarObserver() {
        // notifyForDescendants is true, so changes under the key's URI also trigger onChange.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mReactContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(getNavigationBarSettingKey()), true, mNavigationBarObserver);
        } else {
            mReactContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(getNavigationBarSettingKey()), true, mNavigationBarObserver);
        }
    }

    /**
     * Maps Build.BRAND to a settings key, comparing case-insensitively. An empty brand or any
     * brand not listed falls back to navigationbar_is_min, and two brands share force_fsg_nav_bar.
     */
    private static String getNavigationBarSettingKey() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        }
        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "hide_navigationbar_enable";
        } else if (brand.equalsIgnoreCase("samsung")) {
            return "navigationbar_hide_bar_enabled";
        } else if (brand.equalsIgnoreCase("Redmi")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("Nokia")) {
            // This brand's key depends on the running release as well: one key below API level P
            // and another from P on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return "navigation_bar_can_hiden";
            } else {
                return "swipe_up_to_switch_apps_enabled";
            }
        }
        return "navigationbar_is_min";
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    /**
     * Cleanup is tied to the React instance rather than to activity callbacks, which do nothing
     * here. After this, no further onNavigationBarChange events are sent.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        mReactContext.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
    }
}
