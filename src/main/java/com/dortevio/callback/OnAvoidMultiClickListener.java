package com.dortevio.callback;

import android.view.View;

/**
 * 防止重复点击: taps within MIN_INTERVAL of the last accepted one are dropped.
 */
public abstract class OnAvoidMultiClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) return;
        lastClickTime = now;
        onAvoidMultiClick(v);
    }

    public abstract void onAvoidMultiClick(View v);
}
