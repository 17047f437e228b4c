// Stand-in for SweetAlert's SweetAlertDialog (com.cazaea.sweetalert), which no registry serves:
// only the members the app calls, as a plain Dialog.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, a text and a confirm button, and a cancel button once it has a text.
 * A button with no listener closes the dialog. The progress type shows a spinner and its title
 * and no buttons.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int PROGRESS_TYPE = 5;

    private final TextView mTitleText;
    private final TextView mContentText;
    private final Button mConfirmButton;
    private final Button mCancelButton;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(260));

        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(progress);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setTextColor(0xFF333333);
        mTitleText.setGravity(Gravity.CENTER);
        root.addView(mTitleText);

        mContentText = new TextView(context);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentText.setTextColor(0xFF666666);
        mContentText.setGravity(Gravity.CENTER);
        mContentText.setPadding(0, dp(10), 0, 0);
        mContentText.setVisibility(View.GONE);
        root.addView(mContentText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, padding, 0, 0);
        buttons.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mCancelButton = button(context, "Cancel", 0xFF9E9E9E);
        mCancelButton.setVisibility(View.GONE);
        // A button with no listener closes the dialog at once with dismiss() in this stub, where
        // the library's dialog closes with its dismiss animation.
        mCancelButton.setOnClickListener(v -> {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismiss();
            }
        });
        buttons.addView(mCancelButton);
        mConfirmButton = button(context, "OK", 0xFF2F7BEA);
        mConfirmButton.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismiss();
            }
        });
        buttons.addView(mConfirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText.setText(text);
        mContentText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    /** Shows the cancel button with the text. */
    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        mCancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    private Button button(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = dp(8);
        button.setLayoutParams(params);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Called with the dialog when its button is tapped. */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
