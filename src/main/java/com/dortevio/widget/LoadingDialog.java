package com.dortevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortevio.ta_yxp_ac_sdk.R;

/**
 * A spinner with an optional line of text under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView tv_loading;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        tv_loading = findViewById(R.id.tv_loading);
    }

    /** Whether the loading text is shown under the spinner. */
    public void setIsShow(boolean isShow) {
        tv_loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setLoadingText(String text) {
        tv_loading.setText(text);
    }
}
