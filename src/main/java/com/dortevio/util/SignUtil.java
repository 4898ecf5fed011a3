/*
 * Builds request signatures and query strings. Both getSign overloads concatenate the method, the
 * url, each name=value pair sorted by name with no separators, and the secret. They then return
 * the uppercase MD5 hex from Digest. The Map version sorts a copy of the keys and appends values
 * unencoded. The List version sorts the caller's list in place and URL-encodes the values.
 * buildUrl joins pairs into a query string.
 */
package com.dortevio.util;

import android.text.TextUtils;

import com.dortevio.callback.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Title: SignUtil.java Description: 签名工具类
 */
public class SignUtil {

    /**
     * 获取签名
     *
     * @param url        url路径
     * @param params     请求参数
     * @param signSecret 签名密钥
     * @return 签名MD5结果
     */
    public static String getSign(String url, final String requestMethod, Map<String, Object> params, String signSecret) {
        List<String> paramsList = new ArrayList<String>();
        // A null map throws NullPointerException here.
        for (String key : params.keySet()) {
            paramsList.add(key);
        }
        // Natural String order puts uppercase before lowercase, so "B" sorts ahead of "a".
        Collections.sort(paramsList);

        //将请求地址拼接在签名数据的开头
        StringBuilder builder = new StringBuilder(requestMethod + url);
        //遍历要签名的数据
        for (int i = 0; i < paramsList.size(); i++) {
            String paramName = paramsList.get(i);
            builder.append(paramName);
            builder.append("=");
            builder.append(params.get(paramName));
        }
        //日志中不输出签名密钥
        ULog.e("签名", "签名前：" + builder.toString());
        //将签名密钥拼接在链接的参数后面
        builder.append(signSecret);
        //使用 MD5 对待签名串求签
        return Digest.digestMD5(builder.toString());
    }

    /**
     * 获取签名
     *
     * @param url        url路径
     * @param params     请求参数
     * @param signSecret 签名密钥
     * @return 签名MD5结果
     */
    public static String getSign(String url, final String requestMethod, List<NameValuePair> params, String signSecret) {
        //对参数按字典排序
        if (params != null && params.size() > 0) {
            // The caller's list is reordered. Pairs with equal names keep their relative order
            // because Collections.sort is stable.
            Collections.sort(params, new Comparator<NameValuePair>() {
                @Override
                public int compare(NameValuePair l, NameValuePair r) {
                    return (l == r) ? 0 : l.getName().compareTo(r.getName());
                }
            });
        }

        //将请求地址拼接在签名数据的开头
        StringBuilder builder = new StringBuilder(requestMethod + url);
        //遍历要签名的数据
        for (int i = 0; params != null && i < params.size(); i++) {
            NameValuePair param = params.get(i);
            try {
                builder.append(param.getName());
                builder.append("=");
                // Values are encoded as UTF-8, so "a b" is signed as "a+b", unlike the Map
                // overload.
                builder.append(URLEncoder.encode(param.getValue(), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //将签名密钥拼接在链接的参数后面
        builder.append(signSecret);
        //使用 MD5 对待签名串求签
        return Digest.digestMD5(builder.toString());
    }

    /**
     * Values that contain an ASCII space or an ideographic space (U+3000) are encoded twice unless
     * isSign is true. For example, "a b" becomes "a+b" and then "a%2Bb". If encoding throws, the
     * raw string is returned.
     */
    private static String getEncodedString(String str, boolean isSign) {
        try {
            String value = URLEncoder.encode(str, "UTF-8");
            if ((str.contains(" ") || str.contains("　")) && !isSign) {
                value = URLEncoder.encode(value, "UTF-8");
            }
            return value;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String buildUrl(String url, List<NameValuePair> params, boolean isSign) {
        // A null or empty list returns url unchanged.
        int len = params == null ? 0 : params.size();
        if (len > 0) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(url)) {
                sb.append(url);
            }
            sb.append('?');
            // The first pair is written outside the loop so the query starts with '?' and has no
            // leading '&'. A null or empty url yields just "?name=value...".
            NameValuePair pair = params.get(0);
            sb.append(pair.getName());
            sb.append('=');
            sb.append(getEncodedString(pair.getValue(), isSign));
            for (int i = 1; i < len; i++) {
                pair = params.get(i);
                sb.append('&');
                sb.append(pair.getName());
                sb.append('=');
                sb.append(getEncodedString(pair.getValue(), isSign));
            }
            url = sb.toString();
        }

        return url;
    }
}
