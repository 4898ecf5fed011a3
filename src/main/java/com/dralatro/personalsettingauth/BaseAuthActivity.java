/*
 * Hosts either a login fragment or an authorization fragment in one container. It picks between
 * them based on whether the personal-setting feature is supported and whether a stored user has a
 * uid and an access token. Subclasses supply the layout and view ids, the two fragment factories,
 * and the callbacks for the unsupported and not-logged-in cases. A receiver registered in onCreate
 * and removed in onDestroy forwards login success and failure broadcasts to the current login
 * fragment. After the first resume, onResume re-runs the check so that state changed in the
 * background is picked up.
 */
package com.dralatro.personalsettingauth;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.renvevia.appinfo.AppUtils;
import com.renvevia.model.UserInfo;
import com.renvevia.userdb.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 官方授权登录界面<br>
 * 根据登录状态显示登录页面或授权页面，点击关闭按钮会结束此界面<br>
 */

public abstract class BaseAuthActivity extends Activity implements AuthListener {

    private UserInfoManager mUserDbSearch;
    private Button mCloseBtn;
    private FragmentManager fragmentManager;
    /**
     * Lets onResume skip its re-check on the first resume, because onCreate has just chosen the
     * content.
     */
    private boolean isFirstResumed = true;

    /**
     * True while the login fragment is the displayed content; onResume reads it so that a login
     * fragment already on screen is not replaced.
     */
    protected boolean showLoginFragment;
    /**
     * Set when the personal-setting feature is unsupported, in which case onResume re-runs the
     * full showContentLayout choice instead of only the login check.
     */
    private boolean isOldVersionType;
    private BroadcastReceiver mLoginResultReceiver;

    /**
     * 登录上下文对应的fragment
     */
    protected BaseLoginFragment rbStandardLoginFragment;

    /**
     * 官方授权上下文对应的fragment
     */
    protected BaseAuthFragment rbStandardAuthFragment;

    protected abstract BaseAuthFragment newAuthFragment();

    protected abstract BaseLoginFragment newLoginFragment();

    protected abstract int getContentViewResId();

    protected abstract int getShowContentResId();

    protected abstract int getCloseBtnResId();

    protected abstract void onPersonalSettingNotAuthVersionCallBack();

    protected abstract void onPersonalSettingNotLoginCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        mUserDbSearch = UserInfoManager.getInstance(this);
        mCloseBtn = findViewById(getCloseBtnResId());
        fragmentManager = getFragmentManager();
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids calling finish a second time while the activity is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the close button's parent container hides the soft keyboard.
        if (mCloseBtn.getParent() != null && mCloseBtn.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCloseBtn.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard(BaseAuthActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mLoginResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Broadcasts that arrive while the activity is finishing are dropped, so no
                // fragment work happens on a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (intent != null) {
                    // loginSuccessAction must be non-null here, because equals is called on it.
                    if (AuthConfig.loginSuccessAction.equals(intent.getAction())) {
                        if (rbStandardLoginFragment != null) {
                            rbStandardLoginFragment.onLoginSuccessedCallBack();
                        }
                    } else if (AuthConfig.loginFailedAction.equals(intent.getAction())) {
                        if (rbStandardLoginFragment != null) {
                            String errorMessage = intent.getStringExtra(AuthConfig.errorMessageExtra);
                            // A missing code reads as 0, and a missing message becomes the empty
                            // string before it reaches the fragment.
                            int errorCode = intent.getIntExtra(AuthConfig.errorCodeExtra, 0);
                            if (errorMessage == null) {
                                errorMessage = "";
                            }
                            rbStandardLoginFragment.onUserLoginDataError(errorCode, errorMessage);
                            rbStandardLoginFragment.removeLoginTimeoutMsg(true);
                        }
                    }
                }
            }
        };
        IntentFilter loginResultFilter = new IntentFilter();
        loginResultFilter.addAction(AuthConfig.loginSuccessAction);
        loginResultFilter.addAction(AuthConfig.loginFailedAction);
        registerReceiver(mLoginResultReceiver, loginResultFilter);
        showContentLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginResultReceiver != null) {
            unregisterReceiver(mLoginResultReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, an unsupported feature gets the whole check again; otherwise only a
        // logout is handled, by switching to the login fragment if it is not already shown. A user
        // who logged in meanwhile is not moved to the auth content here.
        if (!isFirstResumed) {
            if (isOldVersionType) {
                showContentLayout();
            } else {
                boolean isUserLogin = isUserLogin();
                if (!isUserLogin) {
                    if (!showLoginFragment) {
                        showLoginContent();
                        onPersonalSettingNotLoginCallBack();
                    }
                }
            }
        }
        isFirstResumed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存界面状态
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    /**
     * Every branch sets isOldVersionType, so onResume always sees the outcome of the latest check;
     * the unsupported branch shows no fragment and leaves the next step to the subclass callback.
     */
    protected void showContentLayout() {
        if (!AppUtils.isPersonalSettingSupported(this)) {
            isOldVersionType = true;
            onPersonalSettingNotAuthVersionCallBack();
        } else {
            boolean isUserLogin = isUserLogin();
            if (!isUserLogin) {
                isOldVersionType = false;
                showLoginContent();
                onPersonalSettingNotLoginCallBack();
            } else {
                isOldVersionType = false;
                showAuthContent();
            }
        }
    }

    /**
     * 显示登录页面
     */
    protected void showLoginContent() {
        showLoginFragment = true;
        rbStandardLoginFragment = newLoginFragment();
        rbStandardLoginFragment.setAuthListener(this);
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, where commit would throw IllegalStateException; each call creates a new fragment
        // and removes the previous one from the container.
        fragmentManager.beginTransaction().replace(getShowContentResId(), rbStandardLoginFragment).commitAllowingStateLoss();
    }

    protected void showAuthContent() {
        showLoginFragment = false;
        rbStandardAuthFragment = newAuthFragment();
        rbStandardAuthFragment.setAuthListener(this);
        // This is the same replace as the login path, with a fresh auth fragment on each call.
        fragmentManager.beginTransaction().replace(getShowContentResId(), rbStandardAuthFragment).commitAllowingStateLoss();
    }

    /**
     * 判断用户是否登录
     *
     * @return 是否登录
     */
    protected boolean isUserLogin() {
        // The manager is fetched again on every call, and a user counts as logged in only with
        // non-null info, a non-zero uid and a non-empty access token.
        mUserDbSearch = UserInfoManager.getInstance(this);
        UserInfo userInfo = null;
        if (mUserDbSearch != null) {
            userInfo = mUserDbSearch.getUserInfo();
        }
        if (userInfo != null && userInfo.uid != 0
                && !TextUtils.isEmpty(userInfo.accessToken)) {
            return true;
        } else {
            return false;
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
