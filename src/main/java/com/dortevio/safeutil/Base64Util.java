/*
 * Base64 helpers: encoding gives one line without breaks (NO_WRAP); decoding uses the standard
 * alphabet.
 */
package com.dortevio.safeutil;

import android.util.Base64;

public class Base64Util {
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String base64Code) {
        return Base64.decode(base64Code, Base64.DEFAULT);
    }
}
