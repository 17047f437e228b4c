package com.brirozo.lease.view;

import android.app.Dialog;
import android.content.Context;

import com.brirozo.lease.R;

/**
 * A spinner with "加载中..." shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
