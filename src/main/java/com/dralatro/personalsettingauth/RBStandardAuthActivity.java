/*
 * Default dialog-styled auth activity built on BaseAuthActivity. It supplies the layout and view
 * ids and creates the standard auth and login fragments with itself as their AuthListener. Most
 * failure callbacks become short toasts. An invalid token or a missing user also switches to the
 * login content, and a login success switches to the auth content. A missing auth version opens
 * the store page and finishes.
 */
package com.dralatro.personalsettingauth;

import android.os.Bundle;
import android.widget.Toast;

import com.renvevia.appinfo.ToastUtils;
import com.dralatro.personalsettingauth.data.UserInfoResult;

/**
 * SDK提供调用授权navtive界面，通过此类可以跳转到我们默认相应的授权界面（默认界面布局）
 */
public class RBStandardAuthActivity extends BaseAuthActivity {
    @Override
    protected int getShowContentResId() {
        return R.id.auth_main_content_layout;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.main_layout; /*获取内容面板View*/
    }

    @Override
    protected int getCloseBtnResId() {
        return R.id.landing_close;
    }

    @Override
    protected BaseAuthFragment newAuthFragment() {
        BaseAuthFragment baseAuthFragment = new RBStandardAuthFragment();
        baseAuthFragment.setAuthListener(this);
        return baseAuthFragment;
    }

    @Override
    protected BaseLoginFragment newLoginFragment() {
        BaseLoginFragment baseLoginFragment = new RBStandardLoginFragment();
        baseLoginFragment.setAuthListener(this);
        return baseLoginFragment;
    }

    @Override
    protected void showAuthContent() {
        super.showAuthContent();
    }

    @Override
    protected void showLoginContent() {
        super.showLoginContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is created.
        setTheme(R.style.rb_auth_dialog_activity_theme); /*使用dialog对话框*/
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAppAuthInfoEmpty() {
        // The text is a fixed literal here, not a string resource like the other messages.
        ToastUtils.show(this, "当前应用的服务器授权信息为空", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetUserInfoTokenInvalid() {
        ToastUtils.show(this, getString(R.string.msg_auth_net_login_token_expire), Toast.LENGTH_SHORT);
        // The token is no longer accepted, so the user is sent back to sign in.
        showLoginContent(); /*跳转至登录界面*/
    }

    @Override
    public void onGetUserInfoUserNull() {
        ToastUtils.show(this, getString(R.string.msg_ps_no_login), Toast.LENGTH_SHORT);
        showLoginContent(); /*跳转至登录界面*/
    }

    @Override
    public void onGetUserInfoNetFailed(int code, String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetUserInfoDataError(int code, String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onPersonalSettingNotLoginCallBack() {
        ToastUtils.show(this, getString(R.string.msg_ps_no_login), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onPersonalSettingNotAuthVersionCallBack() {
        ToastUtils.show(this, getString(R.string.msg_ps_no_auth_version), Toast.LENGTH_SHORT); /*跳转商店下载*/
        // finish runs even when appstore finds no store and returns false; then only the toast is
        // seen.
        RBPersonalSettingAuthSDK.appstore(this, "com.dralatro.personalsetting");
        finish();
    }

    @Override
    public void onUserLoginInfoEmpty() {
        ToastUtils.show(this, getString(R.string.msg_login_net_service_info_empty), Toast.LENGTH_SHORT);
    }

    @Override
    public void onUserLoginNetFailed(int code, String msg) {
        // code is not used; the toast shows msg alone, as in the other failure callbacks.
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUserLoginDataError(int code, String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUserLoginSuccessed() {
        // After a successful login the screen moves on to the auth content.
        showAuthContent();
    }

    @Override
    public void onGetUserInfoSuccessed(UserInfoResult userInfoResult, boolean canGetPhone) {
    }
}
