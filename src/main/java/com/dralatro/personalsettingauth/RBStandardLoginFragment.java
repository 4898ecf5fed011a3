/*
 * Concrete login fragment that supplies the layout and view ids for the account field, the
 * password field and the login button. It picks the ink-pad layout when
 * AuthConfig.isDralatroInkPad is true and passes each login outcome to the hosting activity's
 * listener when one is set.
 */
package com.dralatro.personalsettingauth;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 用户登录窗口
 */
public class RBStandardLoginFragment extends BaseLoginFragment {

    @Override
    protected int getFrameLayoutContentViewResId() {
        return AuthConfig.isDralatroInkPad() ? R.layout.login_ink_layout : R.layout.login_layout;
    }

    public RBStandardLoginFragment() {
    }

    @Override
    protected int getLoginAccountEditResId() {
        return R.id.login_account_edit_view;
    }

    @Override
    protected int getLoginPasswordEditResId() {
        return R.id.login_pw_edit_view;
    }

    @Override
    protected int getLoginLoginBtnResId() {
        return R.id.login_btn;
    }

    @Override
    protected ViewGroup getLoadingViewGroup() {
        // Inflates the same way as the auth fragment, so the loading layout's root params are not
        // applied here.
        return (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.load_layout, null, false);
    }

    @Override
    public AuthListener getAuthListener() {
        return super.getAuthListener();
    }

    @Override
    protected void onAppAuthInfoEmpty() {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onAppAuthInfoEmpty();
        }
        // Each failure or empty-input callback hides the loading view after notifying the
        // listener, whether or not a listener is set.
        hideLoading();
    }

    @Override
    protected void onUserLoginInfoEmpty() {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onUserLoginInfoEmpty();
        }
        hideLoading();
    }

    @Override
    protected void onUserLoginSuccessed() {
        // Unlike the failure paths, success leaves the loading view as it is.
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onUserLoginSuccessed();
        }
    }

    @Override
    protected void onUserLoginNetFailed(int code, String message) {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onUserLoginNetFailed(code, message);
        }
        hideLoading();
    }

    @Override
    protected void onUserLoginDataError(int code, String error) {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onUserLoginDataError(code, error);
        }
        hideLoading();
    }
}
