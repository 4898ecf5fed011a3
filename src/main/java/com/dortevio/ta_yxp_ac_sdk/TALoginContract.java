/*
 * Defines the contract for an authorization-login screen as three interfaces in one holder class:
 * a model for third-party ids, authorization state and user-center data, a presenter that drives
 * the login flow, and a view that renders the results. Model queries that take an ICommonCallBack
 * report through it, while hasUserCenter and getNoahUserInfo return their result directly.
 */
package com.dortevio.ta_yxp_ac_sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dortevio.callback.ICommonCallBack;
import com.dortevio.entity.GetThirdIdEntity;
import com.dortevio.entity.NoahUserInfo;

public class TALoginContract {



    /**
     * Each callback carries a result type plus String as its second type argument.
     */
    public interface ITALoginModel {

        //获取第三方的id
        void getThirdId(String authedAcType, String authedAcName, ICommonCallBack<GetThirdIdEntity,String> callback);

        //判断当前应用和指定的应用之间的授权状态
        void judgeAuthorization(String thirdAppId, String thirdUserId, ICommonCallBack<Boolean,String> callback);

        //判断是否存在用户中心
        public boolean hasUserCenter(Context context);

        //从用户中心获取当前用户的信息
        public NoahUserInfo getNoahUserInfo(Context context);

        //从用户中心获取指定用户类型的信息
        public void getCurNoahUserInfo(final Context context, String userType, String userToken, final ICommonCallBack<NoahUserInfo,String> callback);
    }


    /**
     * All three methods return void.
     */
    public interface ITALoginPresenter<ITaLoginView> {

        //显示当前用户的信息
        void getNoahUserInfoAndShow();

        //登录授权
        void authoredLogin();

        //登录前检测环境
        void detecLoginEnv(String authorEdAcType, String authorEdAcUuid);
    }



    /**
     * authorizationFinished passes back the user info together with a SIM type string.
     */
    public interface ITALoginView<ITaLoginPresenter> {

        //显示用户信息
        void showYXPUser(NoahUserInfo noahUserInfo);


        //展示授权页的图标
        void showTAIcon(Drawable icon);

        //提示需要登录
        void showNeedLoginDialog();

        //正在加载登录信息
        void showLoadingAnim(String loadInfo);

        //隐藏加载登录信息
        void hideLoadingAnim();

        //显示一些错误信息
        void showError(String errMsg);

        //提示手机号为空
        void showToastPhoneIsNull();


        //授权完成,回传用户信息
        void authorizationFinished(NoahUserInfo noahUserInfo, String simType);
    }




}
