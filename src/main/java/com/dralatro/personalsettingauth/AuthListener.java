package com.dralatro.personalsettingauth;

import com.dralatro.personalsettingauth.data.UserInfoResult;

interface AuthListener {

    /**
     * 应用授权<需要验证的数据是否为空>
     */
    void onAppAuthInfoEmpty();

    /**
     * 用户登录信息为空
     */
    void onUserLoginInfoEmpty();

    /**
     * 用户登录成功
     */
    void onUserLoginSuccessed();

    /**
     * 用户登录网络失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onUserLoginNetFailed(int code, String msg);

    /**
     * 用户登录数据出错
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onUserLoginDataError(int code, String msg);

    /**
     * 用户信息
     *
     * @param userInfoResult 用户信息结果
     */
    void onGetUserInfoSuccessed(UserInfoResult userInfoResult, boolean canGetPhone);

    /**
     * 网络错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onGetUserInfoNetFailed(int code, String msg);

    /**
     * 数据解析错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onGetUserInfoDataError(int code, String msg);

    /**
     * token失效
     */
    void onGetUserInfoTokenInvalid();

    /**
     * 用户数据为空
     */
    void onGetUserInfoUserNull();
}
