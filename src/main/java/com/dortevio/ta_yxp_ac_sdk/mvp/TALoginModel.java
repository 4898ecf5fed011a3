/*
 * Implements the login model: user-center reads go through NoahUserUtil, and each server call
 * builds a query URL and runs a GET on a new thread. The JSON answer is turned into a result by a
 * per-call function and posted to the main looper, to onSuccess when its code is 0 or absent, else
 * to onFail. Network or parse errors become onFail("net_err"). baseUrl prefixes every path, so it
 * must be set before the first request.
 */
package com.dortevio.ta_yxp_ac_sdk.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortevio.callback.ICommonCallBack;
import com.dortevio.callback.NameValuePair;
import com.dortevio.entity.GetThirdIdEntity;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.TALoginContract;
import com.dortevio.userlib.NoahUserUtil;
import com.dortevio.util.SignUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;

/**
 * Reads the user center through NoahUserUtil and asks the YXP open-platform server over HTTP; every
 * callback comes on the main looper.
 */
public class TALoginModel implements TALoginContract.ITALoginModel {
    /** The YXP open-platform server (scheme, host and port); set before the first request. */
    public static String baseUrl;
    /**
     * One handler shared by all instances; every callback, success or failure, is posted through
     * it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void getThirdId(String appId, String securityKey, ICommonCallBack<GetThirdIdEntity, String> callback) {
        String path = "/auth/thirdId";
        List<NameValuePair> params = pairs("appId", appId, "userId", TAData.getCurrentUserId());
        // The sign covers the path, the method and the parameters so far, and is appended last so
        // it is not part of its own input.
        params.add(new NameValuePair("sign", SignUtil.getSign(path, "GET", params, securityKey)));
        get(path, params, callback, json -> new GetThirdIdEntity(json.optString("thirdId"), json.optString("phone")));
    }

    @Override
    public void judgeAuthorization(String appId, String userId, ICommonCallBack<Boolean, String> callback) {
        get("/auth/judge", pairs("appId", appId, "userId", userId), callback, json -> json.optBoolean("authorized"));
    }

    @Override
    public boolean hasUserCenter(Context context) {
        return NoahUserUtil.hasUserCenter(context);
    }

    @Override
    public NoahUserInfo getNoahUserInfo(Context context) {
        return NoahUserUtil.getUserInfo(context);
    }

    /** Calls back the current user when account is still its third id for appId, else null. */
    @Override
    public void getCurNoahUserInfo(final Context context, String appId, final String account, final ICommonCallBack<NoahUserInfo, String> callback) {
        final NoahUserInfo user = getNoahUserInfo(context);
        if (null == user) {
            // Posted rather than called directly, so this answer also arrives on the main looper
            // after the method returns; a missing user counts as success with a null result.
            mainHandler.post(() -> callback.onSuccess(null, "no_user"));
            return;
        }
        get("/auth/check", pairs("appId", appId, "userId", TAData.getCurrentUserId(), "thirdId", account), callback, json -> {
            // A non-matching answer yields a null result, which still goes to onSuccess when code
            // is 0.
            if (!json.optBoolean("match")) return null;
            user.setThirdId(account);
            return user;
        });
    }

    private static List<NameValuePair> pairs(String... namesAndValues) {
        List<NameValuePair> params = new ArrayList<>();
        // Reads the arguments two at a time as name then value; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new NameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        return params;
    }

    /** GETs path off the main thread; answers {"code":0,...} go to parse and onSuccess, others to onFail. */
    private <T> void get(String path, List<NameValuePair> params, final ICommonCallBack<T, String> callback, final Function<JSONObject, T> parse) {
        final String url = SignUtil.buildUrl(baseUrl + path, params, false);
        new Thread(() -> {
            Runnable answer;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // makes it throw, which ends in net_err.
                Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                final JSONObject json = new JSONObject(in.next());
                in.close();
                final T result = parse.apply(json);
                answer = 0 == json.optInt("code") ? () -> callback.onSuccess(result, json.optString("msg"))
                        : () -> callback.onFail(json.optString("msg"));
            } catch (Exception e) {
                // HTTP error statuses (thrown by getInputStream), bad JSON and exceptions in parse
                // all reach the caller as net_err.
                answer = () -> callback.onFail("net_err");
            }
            mainHandler.post(answer);
        }).start();
    }
}
