/*
 * Runs the checks that come before the account authorization, then does the authorization itself.
 * detecLoginEnv stores appId and securityKey, then stops at the first failure: empty params, no
 * user center, no current user, an unregistered user, or the server's refusal. Only the server's
 * approval stores the user and shows it. authoredLogin relies on that stored user: it adds the
 * third id and phone from the server and hands the user to the view. getNoahUserInfoAndShow
 * repeats the whole check with the stored params.
 */
package com.dortevio.ta_yxp_ac_sdk.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.dortevio.callback.ICommonCallBack;
import com.dortevio.entity.GetThirdIdEntity;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.TALoginContract;

public class TALoginPresenter implements TALoginContract.ITALoginPresenter<TALoginContract.ITALoginView<?>> {
    private final TALoginContract.ITALoginView<?> loginView;
    // The view is the login activity itself.
    private final Context context;
    private final TALoginContract.ITALoginModel loginModel = new TALoginModel();
    /**
     * Written before any check runs, so a later rerun or authoredLogin uses the last values
     * passed, even empty ones.
     */
    private String appId, securityKey;
    // The user shown, set once the server lets this app use it.
    private NoahUserInfo noahUserInfo;

    /**
     * The cast means the view must itself be a Context, or construction throws ClassCastException.
     */
    public TALoginPresenter(TALoginContract.ITALoginView<?> loginView) {
        this.loginView = loginView;
        this.context = (Context) loginView;
    }

    @Override
    public void getNoahUserInfoAndShow() {
        // After a switch the user center may hold another user, so the whole check runs again.
        detecLoginEnv(appId, securityKey);
    }

    @Override
    public void authoredLogin() {
        loginView.showLoadingAnim("正在授权登录...");
        // Uses the params stored by the last detecLoginEnv call. Each tap sends a fresh request.
        loginModel.getThirdId(appId, securityKey, new ICommonCallBack<GetThirdIdEntity, String>() {
            @Override
            public void onSuccess(GetThirdIdEntity entity, String msg) {
                // An empty phone stops here and leaves noahUserInfo untouched, so a second tap
                // repeats the request and shows the toast again.
                if (TextUtils.isEmpty(entity.getPhone())) {
                    loginView.hideLoadingAnim();
                    loginView.showToastPhoneIsNull();
                    return;
                }
                // Fills in the object that detection showed, so the view receives the same user it
                // displayed, now carrying the third id and phone.
                noahUserInfo.setThirdId(entity.getThirdId());
                noahUserInfo.setPhone(entity.getPhone());
                loginView.authorizationFinished(noahUserInfo, msg);
            }

            @Override
            public void onFail(String msg) {
                loginView.showError(msg);
            }
        });
    }

    @Override
    public void detecLoginEnv(String appId, String securityKey) {
        this.appId = appId;
        this.securityKey = securityKey;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(securityKey)) {
            loginView.showError("param_err");
            return;
        }
        // Each failed check ends the flow with a short error code for the view. A missing current
        // user instead asks the user to log in.
        if (!loginModel.hasUserCenter(context)) {
            loginView.showError("no_usercenter");
            return;
        }
        final NoahUserInfo user = loginModel.getNoahUserInfo(context);
        if (null == user) {
            loginView.showNeedLoginDialog();
            return;
        }
        if (!user.isRegister()) {
            loginView.showError("not_login");
            return;
        }
        // The server is asked with the id from TAData.getCurrentUserId(), not with a field of
        // user.
        loginModel.judgeAuthorization(appId, TAData.getCurrentUserId(), new ICommonCallBack<Boolean, String>() {
            @Override
            public void onSuccess(Boolean authorized, String msg) {
                if (!authorized) {
                    loginView.showError("not_authorized");
                    return;
                }
                // Stored only after the server's yes; authoredLogin depends on this.
                noahUserInfo = user;
                // Shows the icon of the application that owns context, which is the host app.
                loginView.showTAIcon(context.getApplicationInfo().loadIcon(context.getPackageManager()));
                loginView.showYXPUser(user);
            }

            @Override
            public void onFail(String msg) {
                loginView.showError(msg);
            }
        });
    }
}
