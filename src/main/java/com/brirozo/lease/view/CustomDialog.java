package com.brirozo.lease.view;

import android.app.Dialog;
import android.content.Context;

import com.brirozo.lease.R;

/**
 * A spinner shown while a web page loads.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom);
        // Back still closes it; only a tap outside does not.
        setCanceledOnTouchOutside(false);
    }
}
