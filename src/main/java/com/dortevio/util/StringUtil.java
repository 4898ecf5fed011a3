package com.dortevio.util;

/**
 * Reports whether every character is a Unicode digit, scanning backward from the last character.
 */
public class StringUtil {
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }
}
