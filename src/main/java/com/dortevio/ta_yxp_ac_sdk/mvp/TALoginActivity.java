/*
 * Runs an authorization login screen. On creation it checks the network and passes the intent's
 * appId and securityKey to a presenter, then fills the view through the contract methods below:
 * app icon, the user's avatar and name, a loading dialog, error toasts, or a dialog asking the
 * user to log in. Login and activation are handed to other activities started with request code
 * 1111, and an OK result from either makes the presenter fetch and show the user info again.
 * Authorization ends with the user info in the "userInfo" extra under RESULT_OK, or with the
 * activity finishing after a toast.
 */
package com.dortevio.ta_yxp_ac_sdk.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevio.callback.OnAvoidMultiClickListener;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.ta_yxp_ac_sdk.R;
import com.dortevio.ta_yxp_ac_sdk.TALoginContract;
import com.dortevio.util.BitmapUtil;
import com.dortevio.util.NetUtil;
import com.dortevio.util.ULog;
import com.dortevio.widget.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TALoginActivity extends Activity implements TALoginContract.ITALoginView<TALoginContract.ITALoginPresenter> {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private TextView ta_err_tip_tv;

    /**
     * Static and bound to the main looper, so work posted from any thread, including the one in
     * showYXPUser, touches views on the UI thread.
     */
    protected static Handler mHandler = new Handler(Looper.getMainLooper());
    protected LoadingDialog mLoadingDialog;
    private RelativeLayout ta_login_rl;
    private ImageView ta_icon_igv, user_avatar_igv;
    private TextView ta_exch_ac_tv, ta_username_tv;
    private Button ta_cancel_btn, ta_login_btn;
    private Bitmap appIconBit, headBit;
    private TALoginContract.ITALoginPresenter loginPresenter;
    /**
     * Starts true and is set true again by showYXPUser. Once showToastPhoneIsNull clears it, login
     * clicks only repeat that toast and no longer reach the presenter.
     */
    private boolean isNeedFetchData = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPresenter = new TALoginPresenter(this);
        setContentView(R.layout.activity_talogin);
        initViews();
        // Without a network the activity only shows a toast and stays open; no detection runs, so
        // no presenter callback fills the screen.
        if (!NetUtil.isNetAvail(this)) {
            showErrTip("网络连接失败，检查一下网络吧");
            return;
        }
        detecLoginEnv();
    }

    private void initViews() {
        ta_login_rl = findViewById(R.id.ta_login_rl);
        ta_icon_igv = findViewById(R.id.ta_icon_igv);
        user_avatar_igv = findViewById(R.id.user_avatar_igv);
        ta_exch_ac_tv = findViewById(R.id.ta_exch_ac_tv);
        ta_exch_ac_tv.setOnClickListener(avoidMultiClickListener);
        ta_username_tv = findViewById(R.id.ta_username_tv);
        ta_cancel_btn = findViewById(R.id.ta_cancel_btn);
        ta_cancel_btn.setOnClickListener(avoidMultiClickListener);
        ta_login_btn = findViewById(R.id.ta_login_btn);
        ta_login_btn.setOnClickListener(avoidMultiClickListener);
        ta_err_tip_tv = findViewById(R.id.ta_err_tip_tv);
    }

    @Override
    protected void onStop() {
        // Drops the loading dialog whenever the activity stops, for example while a 1111 activity
        // is in front, so it does not linger after the user returns.
        hideLoadingAnim();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are the rounded copies made in showTAIcon and showYXPUser; a field is null if its
        // callback never produced a bitmap.
        if (null != appIconBit) appIconBit.recycle();
        if (null != headBit) headBit.recycle();
    }

    private void detecLoginEnv() {
        Intent intent = getIntent();
        if (null == intent) return;

        // Missing extras arrive here as null and are passed to the presenter unchecked.
        String appId = intent.getStringExtra("appId");
        String securityKey = intent.getStringExtra("securityKey");

        loginPresenter.detecLoginEnv(appId, securityKey);
    }

    @Override
    public void showLoadingAnim(final String text) {
        // A call creates and shows the dialog unless one is still showing; later calls keep the old
        // text until it is dismissed, by hideLoadingAnim or by a touch outside it.
        if (null == mLoadingDialog || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setIsShow(true);
            mLoadingDialog.setCanceledOnTouchOutside(true);
            mLoadingDialog.setLoadingText(text);
            mLoadingDialog.show();
        }

    }

    @Override
    public void hideLoadingAnim() {
        // The field is reset only when the dialog is showing; a dismissed one stays cached until
        // showLoadingAnim replaces it.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showTAIcon(final Drawable drawable) {
        // Posted so the view can be updated from any thread. A null drawable still reveals the
        // login panel, just without an icon.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != drawable) {
                    Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
                    appIconBit = BitmapUtil.getRoundRectBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), 18);
                    // The unrounded intermediate is released once the rounded copy exists, since
                    // only the copy is displayed.
                    bitmap.recycle();
                    ta_icon_igv.setImageBitmap(appIconBit);
                }
                ta_login_rl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showYXPUser(final NoahUserInfo noahUser) {
        if (null == noahUser) return;
        // The head bitmap is read on a worker thread, and only the rounding and view updates are
        // posted to the main thread. With no head image or an empty name, nothing is shown.
        new Thread(() -> {
            isNeedFetchData = true;
            final Bitmap hbit = noahUser.getUserHead();

            if (null == hbit || TextUtils.isEmpty(noahUser.getUserName())) {
                return;
            }
            mHandler.post(() -> {
                headBit = BitmapUtil.getRoundBitmap(hbit);
                // The source bitmap is recycled after rounding because the view keeps only
                // headBit.
                hbit.recycle();
                user_avatar_igv.setImageBitmap(headBit);
                ta_username_tv.setText(noahUser.getUserName());
            });
        }).start();

    }

    @Override
    public void authorizationFinished(NoahUserInfo noahUser, String errCode) {
        // A missing third-party ID counts as failure, and errCode is not consulted. On success the
        // whole user object is returned to the caller.
        if (null == noahUser || TextUtils.isEmpty(noahUser.getThirdId())) {
            showErrTip("授权登录失败");
            finish();
        } else {
            Intent intent = new Intent().putExtra("userInfo", noahUser);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showToastPhoneIsNull() {
        mHandler.post(() -> {
            // The flag is cleared before the toast, so later login clicks land back here rather
            // than in authoredLogin.
            isNeedFetchData = false;
            Toast.makeText(this, "登录失败，请用手机号登录优学派用户中心再授权", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void showError(String errCode) {
        mHandler.post(() -> {
            hideLoadingAnim();
            // Every code ends with finish() after its toast; "not_login" launches the activation
            // activity first.
            if ("no_usercenter".equals(errCode)) {
                showErrTip("没有安装YXP用户中心");
            } else if ("not_login".equals(errCode)) {
                showErrTip("激活用户");
                activateUser();
            } else if ("not_authorized".equals(errCode)) {
                showErrTip("暂无权限使用优学派账户登录");
            } else if ("param_err".equals(errCode)) {
                showErrTip("系统错误");
                ULog.e(TAG, errCode);
            } else {
                showErrTip("系统错误");
                ULog.e(TAG, errCode);
            }
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from exchAccount and activateUser, which both use 1111, are handled.
        if (requestCode != 1111) {
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:    //已登录
                // Other result codes, including RESULT_CANCELED, leave the screen unchanged apart
                // from a log line.
                loginPresenter.getNoahUserInfoAndShow();
                break;
            case Activity.RESULT_CANCELED:  //取消登录
                ULog.e(TAG, "取消登录");
                break;
        }
    }

    @Override
    public void showNeedLoginDialog() {
        // Posted because building and showing the dialog must happen on the main thread.
        mHandler.post(() -> noticeUserToLogin(this));
    }

    /**
     * 提示用户登录的Dialog
     */
    public Dialog noticeUserToLogin(final Context context) {
        Dialog dialog = creatTouristDialog(context);
        // creatTouristDialog already shows the dialog, so this show runs only if it is no longer
        // showing.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 创建提示用户登录的Dialog
     */
    private Dialog creatTouristDialog(Context context) {
        final Dialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        // AlertDialog installs its own layout when first shown, so it is shown before the window
        // content is replaced; the custom layout set afterwards stays in place.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dlg_tourist_item);
        // Removes the decor padding so the custom layout fills the dialog window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(window.getAttributes());
        TextView message = window.findViewById(R.id.tv_message);
        Button close = window.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showErrTip("授权登录失败");
                // No result is set, so the caller receives the default RESULT_CANCELED.
                finish();
                dlg.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button login = window.findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login and register both start a 1111 activity, whose result onActivityResult
                // handles.
                exchAccount();
                dlg.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Button register = window.findViewById(R.id.btn_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateUser();
                dlg.cancel();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Back presses cannot dismiss it, so one of the three buttons must be used.
        dlg.setCancelable(false);
        return dlg;
    }

    /**
     * 调转到切换账户活动
     */
    private void exchAccount() {
        Intent intent = new Intent();
        intent.setAction("com.dortevio.pinfo.ACTION_LOGIN");
        startActivityForResult(intent, 1111);
    }

    /**
     * 跳转到激活用户活动
     */
    private void activateUser() {
        Intent intent = new Intent();
        intent.setAction("com.dortevio.pinfo.ACTION_MANAGERUSER");
        intent.putExtra("_id", 1);
        startActivityForResult(intent, 1111);
    }

    private void showErrTip(String errTip) {
        Toast.makeText(this, errTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Initialized with the instance, before onCreate runs, so initViews registers a non-null
     * listener; it dispatches by the clicked view's id.
     */
    private OnAvoidMultiClickListener avoidMultiClickListener = new OnAvoidMultiClickListener() {

        @Override
        public void onAvoidMultiClick(View v) {
            if (v.getId() == R.id.ta_exch_ac_tv) {
                exchAccount();
            } else if (v.getId() == R.id.ta_cancel_btn) {
                // Cancel returns RESULT_CANCELED without any data.
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (v.getId() == R.id.ta_login_btn) {
                if (isNeedFetchData) {
                    loginPresenter.authoredLogin();
                } else {
                    showToastPhoneIsNull();
                }

            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Passes the new intent to the analytics SDK's push tracking; getIntent() still returns
        // the launch intent because setIntent is not called.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
