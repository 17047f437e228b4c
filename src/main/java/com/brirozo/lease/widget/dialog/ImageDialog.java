/*
 * Builds a themed dialog from dialog_img_layout. The Builder inflates the layout and attaches it
 * to a new dialog as soon as it is constructed. The setters only record values. createImageDialog
 * then copies those values into the inflated views and returns the dialog. Values set after that
 * call reach the dialog only if createImageDialog is called again. Tapping the lyImgDialog view,
 * tapping outside, or pressing back all close it.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.lease.R;

public class ImageDialog extends Dialog {
    public ImageDialog(Context context) {
        super(context);
    }

    public ImageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog_img_layout
     */
    public static class Builder {
        private String title;
        private String subTitle;
        private String message;
        private String message_orange;
        private View contentView;
        /**
         * -1 marks "no image chosen"; in that case create leaves ivDialog as the layout inflated
         * it.
         */
        private int imageResource = -1;

        /**
         * The dialog and its layout exist from construction on, so every create call fills the
         * same view tree and returns the same dialog instance.
         */
        private ImageDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new ImageDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the view gets its size from the LayoutParams passed to
            // addContentView below.
            layout = inflater.inflate(R.layout.dialog_img_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Set the Message, return a Builder, with the specified message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the orange Message, return a Builder, with the specified message
         */
        public Builder setOrangMessage(String orangMessage) {
            this.message_orange = orangMessage;
            return this;
        }

        /**
         * Set the Title, return a Builder, with the specified title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the sub Title, return a Builder, with the specified sub title
         */
        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * Set the ImageResource, return a Builder, with the specified imageResource
         */
        public Builder setImageResource(int imageResource) {
            this.imageResource = imageResource;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Create the custom dialog_img_layout
         */
        public ImageDialog createImageDialog() {
            // Each call reapplies the builder's current values to the existing views; it does not
            // build a new dialog.
            create();
            return dialog;
        }

        private void create() {
            if (imageResource != -1) {
                ((ImageView) layout.findViewById(R.id.ivDialog))
                        .setImageResource(imageResource);
            }

            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }

            // The subtitle view is collapsed with GONE when no subtitle was set, so it takes no
            // space, and it is made visible again when one is.
            TextView subTitleView = ((TextView) layout.findViewById(R.id.subTitle));
            if (subTitle != null) {
                subTitleView
                        .setText(subTitle);
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setVisibility(View.GONE);
            }

            // A message takes precedence: if both a message and a content view are set, the
            // content view is ignored. With neither, the content area keeps what the layout
            // inflated.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog_img_layout body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // With no orange message this view is collapsed with GONE, so it takes no space.
            TextView orangTextView = ((TextView) layout.findViewById(R.id.message_orange));

            if (message_orange != null) {
                ((TextView) layout.findViewById(R.id.message_orange)).setText(message_orange);
            } else {
                orangTextView.setVisibility(View.GONE);
            }

            ((LinearLayout) layout.findViewById(R.id.lyImgDialog))
                    .setOnClickListener(v -> dialog.dismiss());

            // Makes the same inflated layout the window's content view once more.
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
