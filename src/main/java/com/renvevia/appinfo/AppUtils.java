/*
 * Static helpers around the PackageManager plus one date calculation. One method fills
 * AuthConfig's static string fields by passing fixed encoded strings through AuthConfig.decrypt.
 * The others look up another installed package's version code, icon or label, and most turn a
 * failed lookup into 0, false or null. isPersonalSettingSupported builds on getVersionCode. The
 * static synchronized methods share the AppUtils class lock, so icon, label and version-code
 * lookups never run at the same time.
 */
package com.renvevia.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.dralatro.personalsettingauth.AuthConfig;
import com.dralatro.personalsettingauth.RBPersonalSettingAuthSDK;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    public static String SEPARATOR = "%";
    public static String CHARSET_NAME = "ISO-8859-1";

    /**
     * Assigns each listed AuthConfig field from AuthConfig.decrypt on a fixed encoded string,
     * overwriting what the field held; nothing guards against a second call, which repeats all
     * eleven decrypt calls. signSuffix and personalSettingPackage are given the same encoded
     * input.
     */
    public static void initDecodedConstants() {
        AuthConfig.loginSuccessAction = AuthConfig.decrypt("126%138%136%73%141%128%124%127%125%138%148%73%139%128%141%142%138%137%124%135%142%128%143%143%132%137%130%124%144%143%131%73%92%94%111%100%106%105%122%103%106%98%100%105%");
        AuthConfig.loginFailedAction = AuthConfig.decrypt("126%138%136%73%141%128%124%127%125%138%148%73%139%128%141%142%138%137%124%135%142%128%143%143%132%137%130%124%144%143%131%73%92%94%111%100%106%105%122%103%106%98%100%105%122%97%92%100%103%96%95%");
        AuthConfig.errorCodeExtra = AuthConfig.decrypt("135%138%130%132%137%122%128%141%141%138%141%137%138%");
        AuthConfig.errorMessageExtra = AuthConfig.decrypt("135%138%130%132%137%122%128%141%141%138%141%136%142%130%");
        AuthConfig.loginServiceAction = AuthConfig.decrypt("126%137%73%127%141%128%124%136%73%124%126%143%132%138%137%73%92%94%111%100%106%105%122%93%92%110%96%122%112%107%103%106%92%95%");
        AuthConfig.loginResultExtra = AuthConfig.decrypt("141%125%110%128%126%141%128%143%96%127%132%143%97%135%124%130%");
        AuthConfig.signPrefix = AuthConfig.decrypt("127%128%127%82%125%82%76%75%126%81%75%76%79%128%82%83%127%124%77%75%80%80%75%78%82%127%76%125%129%82%124%125%");
        AuthConfig.signSuffix = AuthConfig.decrypt("126%138%136%73%141%128%124%127%125%138%148%73%139%128%141%142%138%137%124%135%142%128%143%143%132%137%130%");

        AuthConfig.defaultBaseUrl = AuthConfig.decrypt("131%143%143%139%142%85%74%74%124%126%126%138%144%137%143%73%141%128%124%127%125%138%148%73%126%138%136%");
        AuthConfig.personalSettingPackage = AuthConfig.decrypt("126%138%136%73%141%128%124%127%125%138%148%73%139%128%141%142%138%137%124%135%142%128%143%143%132%137%130%");
        AuthConfig.loginServiceClass = AuthConfig.decrypt("73%128%125%124%130%73%96%125%124%130%104%144%143%144%124%135%110%128%141%145%132%126%128%");
    }

	/**
	 * Checks the version of the installed personal setting app.
	 * @param context application context.
	 * @return True if its version code is 430 or higher.
	 */
	public static final boolean isPersonalSettingSupported(Context context) {
		// getVersionCode returns 0 when the package is missing or the lookup fails, so an absent
		// app reads as unsupported instead of throwing.
		return getVersionCode(context, "com.dralatro.personalsetting") >= 430;
	}

    // Returns true if the package is installed with version code 171020001 or newer.
    public static boolean hasMinimumVersion(Context context, String pkgName) {
        try {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing package is only logged above; info stays null and the method falls through
            // to false.
            if (info != null) {
                if (info.versionCode >= 171020001) {
                    return true;
                }
            }
        } catch (Throwable e) { // 处理所有异常，防止闪退
        }
        // Reached both when the version code is too low and when a Throwable was swallowed above.
        return false;
    }

	/**
	 * Only NameNotFoundException is caught: a missing package gives null, while any other
	 * exception reaches the caller.
	 */
	public static synchronized Drawable getAppIcon(Context context,
			String pkgName) {
		ApplicationInfo info = null;
		PackageManager pm = null;
		try {
			pm = context.getApplicationContext().getPackageManager();
			info = pm.getApplicationInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info == null ? null : pm.getApplicationIcon(info);
	}
	
	/**
	 * Resolves the label id through the target package's own resources and returns null when any
	 * step throws. When the app has no label resource, labelRes is 0 and getString throws, which
	 * also ends in null.
	 */
	public static synchronized String getAppLabel(Context context, String pkgName) {
        String applicationName = null;
        PackageManager pm = null;
        try {
        	pm = context.getPackageManager();
        	PackageInfo packageinfo = pm.getPackageInfo(pkgName, 0);
			ApplicationInfo applicationInfo = packageinfo.applicationInfo;
			// labelRes is an id from the target package, so it is resolved in that package's
			// resources.
			int labelRes = applicationInfo.labelRes;
			// Prefers the SDK's application context when it is set.
			if (RBPersonalSettingAuthSDK.sAppContext != null) {
				applicationName = RBPersonalSettingAuthSDK.sAppContext.getPackageManager().getResourcesForApplication(applicationInfo).getString(labelRes);
			} else {
				applicationName = pm.getResourcesForApplication(applicationInfo).getString(labelRes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applicationName;
    }
    
    /**
     * Gets version code for specified package.<br>
     * @param context Application context.<br>
     * @param packageName name of package.<br>
     * @return version code, or 0 on failure.<br>
     */
    public static synchronized int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager packageManager = null;
        try {
        	packageManager = context.getPackageManager();
        	PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        	versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the age in full years for a birth date in yyyy-MM-dd format.
     */
    public static Integer calculateAge(String birthDate) throws ParseException {
        // SimpleDateFormat is lenient by default and parse(String) need not consume the whole
        // text, so a month of 13 rolls into the next year and trailing text is ignored; only text
        // that can't be parsed from its start throws ParseException.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = df.parse(birthDate);

        int age;
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        birth.setTime(d);
        // The parsed birth date is midnight of that day in the default time zone while today is
        // the current instant, so a birth date equal to today passes and gives age 0.
        if (birth.after(today)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }

        age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts one when this year's birthday hasn't come yet. Example: birth month 6 day 15,
        // today month 6 day 14 fourteen years later: 14 - 1 = 13; on day 15 it stays 14. MONTH is
        // zero-based on both sides, so the comparison is unaffected.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }

        return age;
    }

}
