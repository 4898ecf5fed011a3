/*
 * Concrete authorization fragment that supplies the layout and view ids the base class needs and
 * picks the ink-pad layout when AuthConfig.isDralatroInkPad is true. It forwards each
 * authorization result to the listener set by the hosting activity. Every callback reads the
 * listener anew and does nothing when none is set.
 */
package com.dralatro.personalsettingauth;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dralatro.personalsettingauth.data.UserInfoResult;

/**
 * 用户授权窗口
 */
public class RBStandardAuthFragment extends BaseAuthFragment {

    @Override
    protected int getFrameLayoutContentViewResId() {
        // The choice is evaluated on each call, so it follows the current system properties rather
        // than a cached value.
        return AuthConfig.isDralatroInkPad() ? R.layout.auth_ink_layout : R.layout.auth_layout;
    }

    @Override
    protected int getAuthAppIconImageViewResId() {
        return R.id.auth_app_icon;
    }

    @Override
    protected int getAuthAppNameTextViewResId() {
        return R.id.auth_app_name;
    }

    @Override
    protected int getAuthBaseInfoCheck() {
        return R.id.auth_content_tv;
    }

    @Override
    protected int getAuthMobileInfoCheck() {
        return R.id.auth_content_mobile_tv;
    }

    @Override
    protected int getAuthAgreeBtnResId() {
        return R.id.auth_btn;
    }

    @Override
    protected int getLoadingRoot() {
        return R.id.auth_load_root;
    }

    @Override
    protected int getLoadingViewReloadRoot() {
        return R.id.auth_reload_root;
    }

    @Override
    protected int getLoadingViewReloadBtn() {
        return R.id.auth_reload_btn;
    }

    @Override
    protected ViewGroup getLoadingViewGroup() {
        // Inflating with a null parent and attachToRoot false returns the layout's own root
        // unattached, so layout params declared on that root are not applied until a parent adds
        // it.
        return (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.load_layout, null, false);
    }

    @Override
    protected void onAppAuthInfoEmpty() {
        // The listener is copied into a local so that the null check and the call use the same
        // reference.
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onAppAuthInfoEmpty();
        }
    }

    @Override
    protected void onGetUserInfoSuccessed(UserInfoResult userInfoResult, boolean canGetPhone) {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onGetUserInfoSuccessed(userInfoResult, canGetPhone);
        }
    }

    @Override
    protected void onGetUserInfoNetFailed(int code, String message) {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onGetUserInfoNetFailed(code, message);
        }
    }

    @Override
    protected void onGetUserInfoDataError(int code, String error) {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onGetUserInfoDataError(code, error);
        }
    }

    @Override
    protected void onGetUserInfoTokenInvalid() {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onGetUserInfoTokenInvalid();
        }
    }

    @Override
    protected void onGetUserInfoUserNull() {
        final AuthListener authListener = getAuthListener();
        if (authListener != null) {
            authListener.onGetUserInfoUserNull();
        }
    }

    /**
     * Only delegates to the base implementation, returning the listener the activity set through
     * setAuthListener.
     */
    @Override
    public AuthListener getAuthListener() {
        return super.getAuthListener();
    }
}
