/*
 * Holds the SDK's process-wide settings as mutable static fields and provides hashing, network,
 * device and string-coding helpers. setSession stores the client credentials, fills the JSON and
 * intent key names, and runs AppUtils.initDecodedConstants. It then copies defaultBaseUrl into
 * baseUrl. ApiClient and BaseAuthActivity read these fields afterwards, so setSession has to come
 * first.
 */
package com.dralatro.personalsettingauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvevia.appinfo.AppUtils;
import com.renvevia.appinfo.SystemPropertiesHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

/**
 * 授权和登录相关的数据信息配置
 */

public class AuthConfig {

    public static boolean inkPadEnabled;

    /**
     * Both start empty, and setSession resets both to empty when the id equals signSuffix.
     */
    public static String clientId = "";
    public static String clientSecret = "";

    public static String notLoginSendExtra;//未登录发送的extra

    public static String loginSuccessAction;
    public static String loginFailedAction;

    public static String errorCodeExtra;
    public static String errorMessageExtra;

    public static String loginServiceClass;
    public static String loginServiceAction;
    public static String personalSettingPackage;
    public static String loginResultExtra;

    public static String accountKey;
    public static String passwordKey;

    public static String uidKey;
    public static String accessTokenKey;
    public static String accessExpireKey;
    public static String emailKey;
    public static String mobileKey;
    public static String avatarKey;
    public static String errnoKey;
    public static String errmsgKey;
    public static String containErrorVerKey;

    public static String defaultBaseUrl;
    public static String baseUrl;

    public static String signPrefix;
    public static String signSuffix;

    public static void setSession(String id, String secret) {
        clientId = id;
        clientSecret = secret;
        notLoginSendExtra = "rbNotLoginSendZhuHai";

        accountKey = "account";
        passwordKey = "pw";

        uidKey = "uid";
        accessTokenKey = "access_token";
        accessExpireKey = "access_expire";
        emailKey = "email";
        mobileKey = "mobile";
        avatarKey = "avatar";
        errnoKey = "errno";
        errmsgKey = "errmsg";
        containErrorVerKey = "contain_error_ver";

        // signSuffix and defaultBaseUrl are read right after this call, and setSession does not
        // assign either of them itself.
        AppUtils.initDecodedConstants();
        // A client id equal to signSuffix is treated as having no credentials, so both the id and
        // the secret are reset to empty.
        if (signSuffix.equals(clientId)) {
            clientId = "";
            clientSecret = "";
        }
        baseUrl = defaultBaseUrl;
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            md.update(string.getBytes());
            byte byteData[] = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // The mask turns the signed byte into 0..255. Values below 16 get a leading zero,
                // so every byte gives two hex digits: byte 0x0A gives "0a", and the result is
                // always 32 characters.
                int v = byteData[i] & 0xFF;
                if (v < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(v));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This is reached only when MD5 is unavailable, in which case the unhashed input is
        // returned in place of a digest.
        return string;
    }

    public static boolean isDralatroInkPad() {
        return isY38Model() && isInkPadSettingOn();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which makes the
        // result false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo
                .isConnected());
    }

    /**
     * 将以分隔符连接的数值还原为字符串，每个数值减去27后作为一个字符
     */
    public static String decrypt(String str) {
        try {
            String value = "";
            // Any token that is not an integer throws NumberFormatException, which is caught below
            // so the method returns null rather than a partial string.
            StringTokenizer st = new StringTokenizer(str, AppUtils.SEPARATOR);
            while (st.hasMoreElements()) {
                String numStr = (String) st.nextElement();
                value += (char) (Integer.parseInt(numStr) - 27);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 每个字节加27后以分隔符连接成字符串
     */
    public static String encrypt(String str) {
        try {
            // Java bytes are signed, so bytes above 0x7F come out negative (-28 becomes -1), and
            // every number, the last one included, is followed by the separator; an unsupported
            // charset name makes the method return null.
            byte[] bytes = str.getBytes(AppUtils.CHARSET_NAME);
            String value = "";
            for (int i = 0; i < bytes.length; i++) {
                value += (bytes[i] + 27 + AppUtils.SEPARATOR);
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final boolean isY38Model() {
        String model = SystemPropertiesHelper.get("ro.dralatro.internal.model");
        return !TextUtils.isEmpty(model) && model.startsWith("Y38");
    }

    private static final boolean isInkPadSettingOn() {
        // The result is true only when the property is exactly 1; an unset property reads as the
        // default 0.
        return SystemPropertiesHelper.getInt("persist.sys.is_dralatro_y38_ink_pad", 0) == 1;
    }
}
