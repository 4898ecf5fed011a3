/*
 * Base fragment for account-and-password login. Subclasses supply the layout, the ids of the
 * account field, the password field and the login button, a loading layer, and the result
 * callbacks. onCreateView finds the views, wires the keyboard actions and enables the button only
 * while both fields have text; onActivityCreated puts the loading layer over the root, which must
 * be a FrameLayout. A click runs userLogin, which checks the input, shows loading, arms a 5-second
 * timeout on the shared Handler and sends the request. A good response is forwarded to a service
 * by intent, and success arrives later through onLoginSuccessedCallBack.
 */
package com.dralatro.personalsettingauth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvevia.model.UserInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.renvevia.userdb.UserInfoManager;

import org.json.JSONObject;

/**
 * 用户登录fragment（界面布局写好，需要实现相应的抽象接口以及调用相关接口）
 *
 */
public abstract class BaseLoginFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * 获取frameLayout主内容布局R.layout
     */
    protected abstract int getFrameLayoutContentViewResId();

    /**
     * 获取登录、输入帐号布局EditText的R.id
     * @return 登录、输入帐号布局EditText的R.id
     */
    protected abstract int getLoginAccountEditResId();

    /**
     * 获取登录、输入密码布局EditText的R.id
     * @return 登录、输入密码布局EditText的R.id
     */
    protected abstract int getLoginPasswordEditResId();

    /**
     * 获取登录布局登录按钮的R.id
     * @return 登录布局登录按钮的R.id
     */
    protected abstract int getLoginLoginBtnResId();

    /**
     * 获取帐号密码登录的loading布局
     */
    protected abstract ViewGroup getLoadingViewGroup();

    /**
     * Called when the client id or client secret in AuthConfig is empty, before any request is
     * made.
     */
    protected abstract void onAppAuthInfoEmpty();

    /**
     * Receives no-network, request-failure and 5-second-timeout cases as code 408 with the
     * time-out string, and server replies whose errno is positive with a non-empty errmsg as that
     * errno and message.
     */
    protected abstract void onUserLoginNetFailed(int code, String msg);

    /**
     * Called with code 7000 and the data-empty string when the response has no body.
     */
    protected abstract void onUserLoginDataError(int code, String msg);

    /**
     * Called when the account or password passed to userLogin is empty.
     */
    protected abstract void onUserLoginInfoEmpty();

    /**
     * Called only from onLoginSuccessedCallBack, not from the response handler in userLogin.
     */
    protected abstract void onUserLoginSuccessed();

    private EditText mAccountEditView, mPasswordEditView;
    private TextView mLoginBtn;
    /**
     * Stays null until onActivityCreated adds the layer from getLoadingViewGroup; userLogin shows
     * it directly, so a login needs that step to have run.
     */
    protected ViewGroup mLoadingGroup;
    private ApiClient mNetwork;
    private UserInfoManager mUserDbSearch;
    /**
     * Created in onCreate and bound to that thread's looper; it carries both the delayed
     * password-focus message and the login timeout, and releaseResource clears everything on it.
     */
    private Handler mHandler;

    private final static int MSG_PWD_REQUEST_FOCUS = 0x100;
    private final static int MSG_LOGIN_TIME_OUT = 0x101;

    /**
     * Time of the last accepted login click; rejected clicks do not update it.
     */
    private long lastClickTime;

    private TextWatcher textWatcher;

    protected Activity mActivity;
    protected Context mContext;
    private AuthListener authListener;
    private LoginResult loginResult;
    /**
     * Newest login request, kept so releaseResource can cancel it.
     */
    private Call loginCall;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        if (activity != null) {
            mActivity = activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both onAttach overloads store the context, but mActivity is set only when the context
        // really is an Activity.
        if (context != null && context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserDbSearch = UserInfoManager.getInstance(mContext);
        mNetwork = new ApiClient();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages arriving after the fragment detaches are dropped, so no view or
                // callback is touched from then on.
                if (isFragmentDetach()) {
                    return;
                }

                switch (msg.what) {
                    case MSG_PWD_REQUEST_FOCUS:
                        if (mPasswordEditView != null) {
                            mPasswordEditView.requestFocus();
                        }
                        break;
                    case MSG_LOGIN_TIME_OUT:
                        // The timeout is reported only when the loading layer exists; it fires 5
                        // seconds after userLogin unless removeLoginTimeoutMsg ran first.
                        if (mLoadingGroup != null) {
                            onUserLoginNetFailed(408,
                                    getResString(R.string.msg_login_net_service_time_out));
                            /*请求超时，隐藏loading*/
                            mLoadingGroup.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        // Each time the fragment is created, an explicit intent with the not-logged-in extra set
        // to true starts the login service in the configured package.
        Intent intent = new Intent(AuthConfig.loginServiceAction);
        intent.setComponent(new ComponentName(AuthConfig.personalSettingPackage, AuthConfig.loginServiceClass));
        intent.putExtra(AuthConfig.notLoginSendExtra, true);
        mContext.startService(intent);

    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated without a parent; onActivityCreated later casts the returned root to
        // FrameLayout, so the layout's root must be one.
        final View contentView = LayoutInflater.from(mContext)
                .inflate(getFrameLayoutContentViewResId(), null, false);
        // Tapping empty space on the root hides the keyboard for the direct child that holds
        // focus; nothing happens when no child is focused.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentView != null && contentView instanceof ViewGroup) {
                    hideSoftKeyboard(((ViewGroup) contentView).getFocusedChild());
                }
            }
        });

        mAccountEditView = contentView.findViewById(getLoginAccountEditResId());
        mPasswordEditView = contentView.findViewById(getLoginPasswordEditResId());
        mLoginBtn = contentView.findViewById(getLoginLoginBtnResId());
        // A click is dropped when the fragment is detached, when the button is disabled, or within
        // 500 ms of the last accepted click; otherwise the current texts of both fields go to
        // userLogin.
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFragmentDetach()) {
                    return;
                }

                if (!v.isEnabled()) {
                    return;
                }
                if (isFastDoubleClick()) {/*快速点击处理*/
                    return;
                }
                userLogin(mAccountEditView.getText().toString(), mPasswordEditView.getText().toString());
            }
        });
        // NEXT on the account field and DONE on the password field are both handled in
        // onEditorAction below.
        mAccountEditView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPasswordEditView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mAccountEditView.setOnEditorActionListener(this);
        mPasswordEditView.setOnEditorActionListener(this);
        mAccountEditView.setFocusableInTouchMode(true);
        mPasswordEditView.setFocusableInTouchMode(true);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == mAccountEditView) {
                    return;
                }
                // The same watcher sits on both fields, so an edit to either one re-evaluates the
                // button, which is enabled only when neither field is empty.
                boolean isNameOrPwdEmpty = TextUtils.isEmpty(mAccountEditView.getText()) ||
                        TextUtils.isEmpty(mPasswordEditView.getText());
                setCommonButtonEnable(mLoginBtn, !isNameOrPwdEmpty);
            }
        };
        mAccountEditView.addTextChangedListener(textWatcher);
        mPasswordEditView.addTextChangedListener(textWatcher);
        // Starts disabled because both fields are empty when created.
        setCommonButtonEnable(mLoginBtn, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            mLoadingGroup = getLoadingViewGroup();
            // Fills the parent so the layer covers the form. With density 2.0 the bottom margin is
            // (int)(60 + 0.5) = 60 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 30dp bottom margin, converted to pixels and rounded.
            layoutParams.bottomMargin = (int) (30 * getRes().getDisplayMetrics().density + 0.5f);
            mLoadingGroup.setLayoutParams(layoutParams);
            // Clickable with an empty listener so taps on the layer are consumed and do not reach
            // the fields or the button while a login is pending.
            mLoadingGroup.setClickable(true);
            mLoadingGroup.setVisibility(View.GONE);
            mLoadingGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });

            FrameLayout frameLayout = (FrameLayout) view;
            // Added after the inflated content, so it draws above it.
            frameLayout.addView(mLoadingGroup);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    /**
     * Empty and without a super call, so nothing is written into outState by this class or by
     * Fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 设置按钮的点击事件是否可用
     *
     * @param view      需要设置的View
     * @param isEnabled 可用与不可用
     */
    protected void setCommonButtonEnable(View view, boolean isEnabled) {
        // The enabled flag is changed only when it differs; the alpha (1.0 enabled, 0.5 disabled)
        // is set on every call.
        if (null != view) {
            if (view.isEnabled() != isEnabled) {
                view.setEnabled(isEnabled);
            }
        }

        view.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // NEXT from the account field moves focus to the password field through a 100 ms
            // delayed message; any pending one is removed first, so quick repeated presses give a
            // single focus request.
            case EditorInfo.IME_ACTION_NEXT:
                if (v == mAccountEditView) {
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_PWD_REQUEST_FOCUS);
                        mHandler.sendEmptyMessageDelayed(MSG_PWD_REQUEST_FOCUS, 100);
                    }
                }
                break;

            case EditorInfo.IME_ACTION_DONE:
                // DONE from the password field clicks the login button, so it passes the same
                // detach, enabled and double-click checks as a tap.
                if (v == mPasswordEditView) {
                    mLoginBtn.performClick();
                }
                break;

        }
        // Returning false lets the framework also run its default handling of the action.
        return false;
    }


    protected void hideSoftKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }



    public AuthListener getAuthListener() {
        return authListener;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * 本地数据库中是否有已登录的用户
     */
    private boolean isUserLogin() {
        // The manager is fetched again on every call; a user counts as logged in only with a
        // record, a non-zero uid and a non-empty access token.
        mUserDbSearch = UserInfoManager.getInstance(mContext);
        UserInfo userInfo;
        if (mUserDbSearch != null) {
            userInfo = mUserDbSearch.getUserInfo();
        } else {
            userInfo = null;
        }
        return userInfo != null && userInfo.uid != 0 && !TextUtils.isEmpty(userInfo.accessToken);
    }

    /**
     * 密码验证登录
     *
     * @param account  账号
     * @param password 密码
     */
    private void userLogin(String account, String password) {
        // Checks run in order: empty input, missing app credentials, then network. Each failure
        // reports through its callback and returns before loading is shown.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            onUserLoginInfoEmpty();
            return;
        }
        if (TextUtils.isEmpty(AuthConfig.clientId)
                || TextUtils.isEmpty(AuthConfig.clientSecret)) {
            onAppAuthInfoEmpty();
            return;
        }
        if (!AuthConfig.isNetworkAvailable(mContext)) {
            onUserLoginNetFailed(408,
                    getResString(R.string.msg_login_net_service_time_out));
            return;
        }
        // Removing before sending keeps just one timeout pending when the user logs in again.
        mLoadingGroup.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_LOGIN_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_LOGIN_TIME_OUT, 5000L);
        loginCall = mNetwork.loginMember(account, password,
                new Callback<JSONObject>() {

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        // Only the timeout is removed here; loading is hidden explicitly after the
                        // failure is reported.
                        removeLoginTimeoutMsg();
                        onUserLoginNetFailed(408,
                                getResString(R.string.msg_login_net_service_time_out));
                        mLoadingGroup.setVisibility(View.GONE);
                    }
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        if (isFragmentDetach()) {
                            return;
                        }
                        // An empty body ends the attempt: the loading layer and the timeout go.
                        if (response.body() == null) {
                            removeLoginTimeoutMsg(true);
                            onUserLoginDataError(7000,
                                    getResString(R.string.msg_login_net_service_data_empty));
                            return;
                        }
                        JSONObject jsonObject = response.body();
                        // optInt and optString give 0 and "" for absent keys, so a body without
                        // errno is treated as success; errno 5 with an empty errmsg also goes on
                        // to parsing.
                        int errno = jsonObject.optInt(AuthConfig.errnoKey);
                        String errmsg = jsonObject.optString(AuthConfig.errmsgKey);
                        if (errno > 0 && !TextUtils.isEmpty(errmsg)) {
                            removeLoginTimeoutMsg(true);
                            onUserLoginNetFailed(errno, errmsg);
                            return;
                        }
                        // The body is re-serialized and parsed; if this returns early, loading
                        // stays up and the pending timeout later reports the failure.
                        loginResult = LoginResult.parse(jsonObject.toString());
                        if (mContext == null || loginResult == null) {
                            return;
                        }
                        // 把登录结果交给服务处理
                        Intent intent = new Intent(AuthConfig.loginServiceAction);
                        // Success is not signalled here: the fragment waits for
                        // onLoginSuccessedCallBack, and without it the timeout fires after 5
                        // seconds.
                        intent.setPackage(AuthConfig.personalSettingPackage);
                        intent.putExtra(AuthConfig.loginResultExtra, true);
                        intent.putExtra(AuthConfig.accountKey, account);
                        intent.putExtra(AuthConfig.passwordKey, password);
                        intent.putExtra(AuthConfig.accessTokenKey, loginResult.getAccessToken());
                        intent.putExtra(AuthConfig.accessExpireKey, loginResult.getAccessExpire());
                        intent.putExtra(AuthConfig.uidKey, loginResult.getUid());
                        intent.putExtra(AuthConfig.emailKey, loginResult.getEmail());
                        intent.putExtra(AuthConfig.mobileKey, loginResult.getMobile());
                        intent.putExtra(AuthConfig.avatarKey, loginResult.getAvatar());
                        intent.putExtra(AuthConfig.errnoKey, errno);
                        intent.putExtra(AuthConfig.errmsgKey, errmsg);
                        intent.putExtra(AuthConfig.containErrorVerKey, true);
                        mContext.startService(intent);
                    }
                });
    }

    /**
     * 移除登录消息队列
     */
    public void removeLoginTimeoutMsg() {
        removeLoginTimeoutMsg(false);
    }

    /**
     * 移除登录消息队列
     */
    public void removeLoginTimeoutMsg(boolean ishideLoadingView) {
        // Only the timeout message is removed; a pending password-focus message stays queued.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_LOGIN_TIME_OUT);
        }
        if (ishideLoadingView) {
            hideLoading();
        }
    }

    /**
     * 验证登录成功回调，内部自用
     */
    public void onLoginSuccessedCallBack() {
        // The timeout is cleared before notifying, so it cannot report failure after a success.
        removeLoginTimeoutMsg();
        onUserLoginSuccessed();
        if (mLoadingGroup != null) {
            mLoadingGroup.setVisibility(View.GONE);
        }
    }

    protected void releaseResource() {
        // Called from onDestroy. The two fields are non-null whenever textWatcher is set, since
        // onCreateView assigns them before creating it.
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (textWatcher != null) {
            mAccountEditView.removeTextChangedListener(textWatcher);
            mPasswordEditView.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (mLoadingGroup != null) {
            mLoadingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 重复点击过滤
     */
    public boolean isFastDoubleClick() {
        // Taps at 0, 300 and 600 ms: the 300 ms tap is dropped, and the 600 ms tap is accepted
        // because it is measured from the accepted tap at 0. A negative gap, as when the clock
        // moves back, is also accepted.
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        if (0 <= timeSpace && timeSpace <= 500) { /*500毫秒内不响应*/
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
