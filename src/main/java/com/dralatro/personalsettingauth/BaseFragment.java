/*
 * Base fragment that reports view creation, visibility, hide/show, resume and pause to the
 * analytics tracker after each framework call. It also checks whether the fragment is still
 * attached, and looks up resources through the SDK's static application context when one is set.
 */
package com.dralatro.personalsettingauth;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class BaseFragment extends Fragment {

    /**
     * A global switch shared by all fragments: when true, a fragment that is added but detached
     * also counts as detached; when false, only isAdded is checked.
     */
    public static boolean isSkipWhenFragmentDetach;

    protected boolean isFragmentDetach() {
        if (isSkipWhenFragmentDetach) {
            return !(isAdded() && !isDetached());
        }
        return !isAdded();
    }

    /**
     * The fallback uses the fragment's own resources, and Fragment throws IllegalStateException
     * for those when the fragment is not attached.
     */
    protected Resources getRes() {
        if (RBPersonalSettingAuthSDK.sAppContext != null) {
            return RBPersonalSettingAuthSDK.sAppContext.getResources();
        }
        return getResources();
    }

    protected String getResString(int resId) {
        if (RBPersonalSettingAuthSDK.sAppContext != null) {
            return RBPersonalSettingAuthSDK.sAppContext.getString(resId);
        }
        return getString(resId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
