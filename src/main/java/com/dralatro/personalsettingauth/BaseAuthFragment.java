/*
 * Abstract base fragment for an authorization screen: it shows the host app's icon and name,
 * fetches the signed-in user's profile, and hands the result to a subclass when the user presses
 * the agree button. Subclasses supply layout and view ids plus a callback for each outcome.
 * onCreate builds the handler, ApiClient and the "RenveVia" preferences, onCreateView binds the
 * views and the agree button, and onActivityCreated attaches the loading overlay and starts the
 * first profile request. That request runs from getUserInfoFromNetwork into a UserInfoCallback and
 * ends in onGetUserInfoResponse or showFail, while a 15-second handler message cancels a stalled
 * call.
 */
package com.dralatro.personalsettingauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvevia.appinfo.AppUtils;
import com.renvevia.appinfo.ToastUtils;
import com.renvevia.model.UserInfo;
import retrofit2.Call;
import retrofit2.Response;
import com.renvevia.userdb.UserInfoManager;
import com.dralatro.personalsettingauth.data.UserInfoResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public abstract class BaseAuthFragment extends BaseFragment {

    /**
     * Message id for the request timeout; getUserInfoFromNetwork posts it and the callbacks remove
     * it when a response or failure arrives.
     */
    static final int MSG_REQUEST_INFO_TIME_OUT = 0x00000100;

    /**
     * Created in onCreate and package-visible so UserInfoCallback can remove the timeout message;
     * it is null before onCreate, which the callbacks check.
     */
    Handler mHandler;

    private AuthListener authListener;
    protected Context mContext;
    protected Activity mActivity;
    private SharedPreferences sharedPreferences;

    private UserInfoResult mUserInfoResult;

    private UserInfoManager mUserDbSearch;
    /**
     * Created in onCreate; UserInfoCallback also uses it for the sub-member request.
     */
    ApiClient mNetwork;
    /**
     * userId and userToken are refilled from the local user record by each getUserInfoFromNetwork
     * call; UserInfoCallback reads them to compare the member uid and to make the sub-member
     * request.
     */
    int userId;
    String userToken;
    /**
     * Time in ms of the last click that isFastDoubleClick let through; the agree and reload
     * buttons share it, so one debounce window covers both.
     */
    private long lastClickTime;

    // 提交按钮
    protected TextView mAgreeBtn;
    // 应用图标
    protected ImageView mAppIconImageView;

    protected TextView mAppNameTextView;

    /**
     * Set only by a successful onGetUserInfoResponse, so it stays null until a profile has loaded;
     * the agree button passes it to onGetUserInfoSuccessed.
     */
    private UserInfoResult mLastUserInfo;
    /**
     * Mobile from the latest response, kept separately so the agree click can add it or drop it
     * depending on the checkbox.
     */
    private String mLastUserMobile;
    // 基本信息
    protected View mCheckBaseInfo;
    // 手机号码
    protected View mCheckMobileInfo;

    // 加载框根布局
    protected ViewGroup mLoadingGroup;
    // 加载框加载中的布局
    protected View mLoadingRoot;
    // 加载框失败
    protected View mLoadingReloadBtn;
    // 加载框失败布局
    protected View mLoadingReloadRoot;

    /**
     * The call currently in flight; UserInfoCallback replaces it for the second request, so the
     * timeout and releaseResource always cancel the current call.
     */
    Call<JSONObject> getInfoCall;

    protected abstract int getFrameLayoutContentViewResId();

    protected abstract int getAuthAppNameTextViewResId();

    protected abstract int getAuthAppIconImageViewResId();

    protected abstract int getAuthAgreeBtnResId();


    /**
     * get auth selected base info check view
     */
    protected abstract int getAuthBaseInfoCheck();


    /**
     * get auth selected mobile check view
     */
    protected abstract int getAuthMobileInfoCheck();

    /**
     * get loading group root id
     */
    protected abstract int getLoadingRoot();

    /**
     * loading view group; it gets FrameLayout.LayoutParams and is added to the content view
     */
    protected abstract ViewGroup getLoadingViewGroup();

    /**
     * get loading view reload btn resId
     */
    protected abstract int getLoadingViewReloadBtn();

    /**
     * get reload root id
     */
    protected abstract int getLoadingViewReloadRoot();

    /**
     * get real user info from the network.
     */
    private boolean getUserInfoFromNetwork(boolean canGetPhone){
        // The stored user is read fresh on every call, so a sign-in or sign-out since the last
        // attempt is picked up on reload.
        mUserDbSearch = UserInfoManager.getInstance(mContext);
        UserInfo userInfo = null;

        String memberUid = null;
        if(mUserDbSearch != null){
            userInfo = mUserDbSearch.getUserInfo();
        }
        if(userInfo != null){
            userId = userInfo.uid;
            userToken = userInfo.accessToken;
            memberUid = userInfo.getMemberUid();
        }else {
            userId = 0;
            userToken = "";
            memberUid = null;
        }

        // Without a uid or token no request is made: the overlay is hidden, the subclass is told
        // there is no user, and false is returned.
        if(userId == 0 || TextUtils.isEmpty(userToken)){
            hideStatus();
            onGetUserInfoUserNull();
            return false;
        }

        // When offline, the reload state is shown at once instead of after the timeout.
        if (!AuthConfig.isNetworkAvailable(mContext)) {
            showFail();
            ToastUtils.show(getActivity(),"", Toast.LENGTH_SHORT);
            return false;
        }
        // Any earlier timeout is removed first so only one 15000 ms timer is pending; if it fires
        // before a callback removes it, the handler cancels getInfoCall and shows the failure
        // state.
        mHandler.removeMessages(MSG_REQUEST_INFO_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(MSG_REQUEST_INFO_TIME_OUT,15 * 1000);
        // canGetPhone travels in the callback as withMobile and later decides whether the
        // profile's mobile goes into the built UserInfoResult; memberUid decides whether a
        // sub-member request follows.
        getInfoCall = mNetwork.getProfile(userId, userToken, new UserInfoCallback(this, memberUid, AuthConfig.clientId, AuthConfig.clientSecret, canGetPhone));
        return true;
    }

    /**
     * user info from the local database.
     */
    private UserInfo getUserInfoFromLocalDB() {
        // get info from database
        return mUserDbSearch.getUserInfo();
    }

    /**
     * handle the user info response: store the authed client, fill the user info and the mobile check
     */
    protected void onGetUserInfoResponse(Response<JSONObject> response,String clientId,String clientSecret,String mobile,boolean withMobile) {
        // The caller must pass a response with a non-null body; both callbacks check this before
        // calling. The body is turned back into text here so it can be parsed again.
        String json = response.body().toString();

        // The stored client id and secret are cleared before parsing, so a failed or token-invalid
        // response leaves neither one stored; they are written again, encrypted, only on success.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("","");
        editor.putString("renveViaSec","");
        editor.apply();

        if(!TextUtils.isEmpty(json)){
            try{
                JSONObject object = new JSONObject(json);
                // After an invalid token is reported to the subclass, control falls out of the try
                // block, so the toast and failure state below still run.
                if(isTokenInvalid(object)){
                    onGetUserInfoTokenInvalid();
                }else {
                    editor.putString("",AuthConfig.encrypt(clientId));
                    editor.putString("renveViaSec",AuthConfig.encrypt(clientSecret));
                    editor.apply();
                    // The profile is parsed from the same JSON text; withMobile decides whether
                    // UserProfile's mobile is copied, while the mobile passed in is kept in
                    // mLastUserMobile.
                    mLastUserInfo = getUserInfoResultFromUserInfo(UserProfile.fromJson(json), withMobile);
                    mLastUserMobile = mobile;
                    // An empty mobile disables and unchecks the mobile checkbox; otherwise the
                    // checkbox text shows the value after mobileEncry.
                    if (TextUtils.isEmpty(mobile)){
                        disableMobileCheck();
                    }else {
                        setMobileCheckText("获取你的手机号码："+mobileEncry(mobile));
                    }
                    // Only the success path hides the overlay and returns; parse errors, empty
                    // body text and invalid tokens all reach the failure state.
                    hideStatus();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ToastUtils.show(getActivity(),"", Toast.LENGTH_SHORT);
        showFail();

    }

    /**
     * Copies profile fields into a new UserInfoResult; a null profile gives an empty result, never
     * null.
     */
    private UserInfoResult getUserInfoResultFromUserInfo(UserProfile userProfile,boolean canGetPhone) {
        UserInfoResult userInfoResult = new UserInfoResult();
        if (userProfile != null) {
            try {
                userInfoResult.setUid(userProfile.getUid());
                userInfoResult.setRealname(userProfile.getRealname());
                userInfoResult.setGender(userProfile.getGender());
                userInfoResult.setAvatar(userProfile.getAvatar());
                if(canGetPhone){
                    userInfoResult.setMobile(userProfile.getMobile());
                }

                String birthYear = userProfile.getBirthYear();
                String birthMonth = userProfile.getBirthMonth();
                String birthDay = userProfile.getBirthDay();

                // Age is set only when year, month and day are all non-empty; the parts are joined
                // as text, so year "1990", month "05" and day "12" give "19900512" for
                // AppUtils.calculateAge.
                if (!TextUtils.isEmpty(birthYear) && !TextUtils.isEmpty(birthMonth) && !TextUtils.isEmpty(birthDay)) {
                    String birthday = birthYear + birthMonth + birthDay;
                    int age = AppUtils.calculateAge(birthday);
                    userInfoResult.setAge(age);
                }
            } catch (Exception e) {
                // An exception stops the copying, and the returned result keeps whatever fields
                // were already set.
                e.printStackTrace();
            }
        }

        return userInfoResult;
    }

    /**
     * Called from the agree click when AuthConfig.clientId or clientSecret is empty.
     */
    protected abstract void onAppAuthInfoEmpty();

    protected abstract void onGetUserInfoDataError(int code,String info);

    protected abstract void onGetUserInfoNetFailed(int code,String info);

    /**
     * called when the token is invalid
     */
    protected abstract void onGetUserInfoTokenInvalid();

    /**
     * called with the user info when the user agrees
     */
    protected abstract void onGetUserInfoSuccessed(UserInfoResult userInfo, boolean canGetPhone);

    /**
     * Called from onCreate when no user is signed in and from getUserInfoFromNetwork when the
     * stored uid or token is missing, so a subclass can receive it twice during one start-up.
     */
    protected abstract void onGetUserInfoUserNull();

    /**
     * Hides the whole overlay, which uncovers the content and its agree button.
     */
    public void hideStatus(){
        if(mLoadingGroup != null){
            mLoadingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the mobile view is a CheckBox; once it is unchecked, isMobileChecked returns
     * false and the agree click drops the mobile.
     */
    public void disableMobileCheck(){
        if(mCheckMobileInfo != null && mCheckMobileInfo instanceof CheckBox){
            ((CheckBox)mCheckMobileInfo).setClickable(false);
            ((CheckBox)mCheckMobileInfo).setEnabled(false);
            ((CheckBox)mCheckMobileInfo).setChecked(false);
            ((CheckBox)mCheckMobileInfo).setText("获取你的手机号码：（个人中心未绑定手机）");
        }
    }

    public boolean isMobileChecked(){
        return mCheckMobileInfo != null && mCheckMobileInfo instanceof CheckBox && ((CheckBox)mCheckMobileInfo).isChecked();
    }

    public void setMobileCheckText(String text){
        if(mCheckMobileInfo != null && mCheckMobileInfo instanceof CheckBox){
            ((CheckBox)mCheckMobileInfo).setText(text);
        }
    }

    /**
     * Null input is returned as null.
     */
    public String mobileEncry(String text) {
        return text != null ? text.replaceAll("", "$1****$2") : text;
    }

    /**
     * Reports a click that comes within 500 ms of the last accepted click. Rejected clicks don't
     * move lastClickTime, so after an accepted click at 1000 ms, a click at 1400 ms is rejected
     * and one at 1600 ms is accepted. A negative gap, as after a clock change, counts as accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 <= timeD && timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Shows the overlay with the reload part visible and the spinner part hidden; showLoad does
     * the reverse. Each null view is skipped because findViewById returns null for ids missing
     * from the overlay.
     */
    public void showFail(){
        if(mLoadingGroup != null){
            mLoadingGroup.setVisibility(View.VISIBLE);
        }

        if(mLoadingRoot != null){
            mLoadingRoot.setVisibility(View.GONE);
        }

        if(mLoadingReloadRoot != null){
            mLoadingReloadRoot.setVisibility(View.VISIBLE);
        }
    }

    public void showLoad(){
        if(mLoadingGroup != null){
            mLoadingGroup.setVisibility(View.VISIBLE);
        }

        if(mLoadingRoot != null){
            mLoadingRoot.setVisibility(View.VISIBLE);
        }

        if(mLoadingReloadRoot != null){
            mLoadingReloadRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Older overload: mContext is set even when activity is null, and mActivity then keeps its
     * earlier value.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        if(activity != null){
            mActivity = activity;
        }
    }

    /**
     * mActivity is set only when the context is an Activity; onCreate reads preferences and the
     * user store through mContext, so attach must come first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if(context != null && context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    /**
     * Creates the user store, ApiClient, preferences and handler that onCreateView,
     * onActivityCreated and the callbacks rely on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserDbSearch = UserInfoManager.getInstance(mContext);
        mNetwork = new ApiClient();
        sharedPreferences = mContext.getSharedPreferences("RenveVia"
                , Context.MODE_PRIVATE);
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after detach are dropped. A timeout cancels the pending
                // call and shows the reload state, but only once the overlay exists.
                if(isFragmentDetach()){
                    return;
                }
                if(msg.what == MSG_REQUEST_INFO_TIME_OUT){
                    if(mLoadingGroup != null){
                        if(getInfoCall != null){
                            getInfoCall.cancel();
                        }
                        showFail();
                    }
                }
            }
        };
        // A missing user is reported here, and the view is still built afterwards.
        if(!isUserLogin()){
            onGetUserInfoUserNull();
        }
    }

    /**
     * is user already login
     */
    private boolean isUserLogin(){
        // Same test as in getUserInfoFromNetwork: a non-null record with a non-zero uid and a
        // non-empty token.
        mUserDbSearch = UserInfoManager.getInstance(mContext);
        UserInfo userInfo;
        if(mUserDbSearch != null){
            userInfo = mUserDbSearch.getUserInfo();
        }else {
            userInfo = null;
        }
        return userInfo != null && userInfo.uid != 0 && !TextUtils.isEmpty(userInfo.accessToken);
    }

    // error codes that mean the token is no longer valid
    private boolean isTokenInvalid(JSONObject object){
        if(object != null){
            // A missing errno reads as 0 and counts as a valid token.
            int errno = object.optInt("errno", 0);
            if(errno == 7009 || errno == 7012 || errno == 7200){
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the subclass layout without a parent. The icon, name and agree views are used
     * without null checks, so their ids must exist in the layout; the check views may be absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mContentView = mInflater.inflate(getFrameLayoutContentViewResId(),null,false);
        mAgreeBtn = mContentView.findViewById(getAuthAgreeBtnResId());

        // app info
        mAppIconImageView = mContentView.findViewById(getAuthAppIconImageViewResId());
        mAppNameTextView = mContentView.findViewById(getAuthAppNameTextViewResId());
        mAppIconImageView.setImageDrawable(AppUtils.getAppIcon(mContext, mContext.getPackageName()));
        mAppNameTextView.setText(AppUtils.getAppLabel(mContext, mContext.getPackageName()) + "");

        // check box.
        mCheckBaseInfo = mContentView.findViewById(getAuthBaseInfoCheck());
        mCheckMobileInfo = mContentView.findViewById(getAuthMobileInfoCheck());

        // With inkPadEnabled off, the mobile checkbox is hidden and unchecked, so isMobileChecked
        // is false and no mobile is passed on agree.
        if(!AuthConfig.inkPadEnabled){
            if(mCheckMobileInfo != null){
                mCheckMobileInfo.setVisibility(View.GONE);
                if(mCheckMobileInfo instanceof CheckBox){
                    ((CheckBox)mCheckMobileInfo).setChecked(false);
                }
            }
        }

        // Every exit path, the early returns included, reports the click to
        // SensorsDataAutoTrackHelper.
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFragmentDetach()){//当前fragment已经卸载或者销毁了
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if(isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if(!TextUtils.isEmpty(AuthConfig.clientId) && !TextUtils.isEmpty(AuthConfig.clientSecret)){
                    // The checkbox decides whether the saved mobile is put back into mLastUserInfo
                    // or cleared before it is passed on; mLastUserInfo is still null if no profile
                    // has loaded.
                    boolean canGetPhone = isMobileChecked();
                    if(mLastUserInfo != null){
                        mLastUserInfo.setMobile(canGetPhone ? mLastUserMobile : null);
                    }
                    onGetUserInfoSuccessed(mLastUserInfo, isMobileChecked());
                }else{
                    onAppAuthInfoEmpty();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view built in onCreateView, and it is cast to FrameLayout below, so
        // the content layout's root must be a FrameLayout.
        View view = getView();
        if(view != null){
            mLoadingGroup = getLoadingViewGroup();
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 30 dp converted to pixels with rounding: at density 2.0 this is 60.5, truncated to
            // 60; at 2.75 it is 83.0, giving 83.
            frameLayoutParams.bottomMargin = (int) (30*getRes().getDisplayMetrics().density + 0.5f);
            mLoadingGroup.setLayoutParams(frameLayoutParams);
            // While the overlay is shown, it takes the touches, so the content behind it,
            // including the agree button, gets none.
            mLoadingGroup.setClickable(true);
            mLoadingGroup.setVisibility(View.GONE);
            mLoadingGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // swallow clicks on the loading layer
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mLoadingRoot = mLoadingGroup.findViewById(getLoadingRoot());
            mLoadingReloadBtn = mLoadingGroup.findViewById(getLoadingViewReloadBtn());
            mLoadingReloadRoot = mLoadingGroup.findViewById(getLoadingViewReloadRoot());
            // The reload button shares the debounce window with the agree button and always
            // requests the phone again.
            if(mLoadingReloadBtn != null){
                mLoadingReloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isFastDoubleClick()){
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        showLoad();
                        getUserInfoFromNetwork(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            ((FrameLayout)view).addView(mLoadingGroup);
            // The first request starts as soon as the overlay is attached, with canGetPhone true.
            showLoad();
            getUserInfoFromNetwork(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }

    /**
     * Cancels the current call and clears every pending handler message (a null token matches all
     * of them), so no timeout fires after destroy.
     */
    protected void releaseResource(){
        if(getInfoCall != null){
            getInfoCall.cancel();
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }
}
