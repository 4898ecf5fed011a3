/*
 * Reads system properties through reflection on a hidden class. On any failure get returns "" and
 * getInt returns def, so a caller cannot tell a missing property from a failed lookup.
 */
package com.renvevia.appinfo;

/**
 * Reads system properties through android.os.SystemProperties, which is hidden from apps.
 */
public class SystemPropertiesHelper {

    public static String get(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInt(String key, int def) {
        try {
            return (Integer) Class.forName("android.os.SystemProperties")
                    .getMethod("getInt", String.class, int.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
