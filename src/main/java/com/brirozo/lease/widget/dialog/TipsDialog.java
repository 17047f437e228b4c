/*
 * Builder collects the title, message, button texts and listeners; create() then inflates the tips
 * layout into a TipsDialog with the Dialog style. createSingleButtonDialog hides the negative
 * button and its divider, while createTwoButtonDialog sets the negative button's text and
 * listener. The back key cancels the dialog but a touch outside does not. The listeners go
 * straight to the buttons, so a button press closes the dialog only if its listener dismisses it.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;

/**
 * A tip: title, message and one or two buttons. Build it through Builder.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The one button of a single-button tip; a null text shows 确定.
         */
        public Builder setSingleButton(String text, View.OnClickListener listener) {
            // This writes the same fields as setPositiveButton, so whichever of the two is called
            // last wins.
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public TipsDialog createSingleButtonDialog() {
            TipsDialog dialog = create();
            dialog.findViewById(R.id.btnTipsNegative).setVisibility(View.GONE);
            dialog.findViewById(R.id.vTipsDivider).setVisibility(View.GONE);
            return dialog;
        }

        public TipsDialog createTwoButtonDialog() {
            TipsDialog dialog = create();
            TextView negative = dialog.findViewById(R.id.btnTipsNegative);
            // A null or empty negative text shows 取消.
            negative.setText(TextUtils.isEmpty(negativeText) ? "取消" : negativeText);
            negative.setOnClickListener(negativeListener);
            return dialog;
        }

        private TipsDialog create() {
            TipsDialog dialog = new TipsDialog(context, R.style.Dialog);
            // The layout is inflated with no parent, so the size comes from setContentView: full
            // width, height wrapping the content.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tips_layout, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = layout.findViewById(R.id.tvTipsTitle);
            titleView.setText(title);
            // A null or empty title hides the title view rather than showing a blank line.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) layout.findViewById(R.id.tvTipsMessage)).setText(message);
            TextView positive = layout.findViewById(R.id.btnTipsPositive);
            positive.setText(TextUtils.isEmpty(positiveText) ? "确定" : positiveText);
            // A null listener leaves the button doing nothing when tapped.
            positive.setOnClickListener(positiveListener);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
