/*
 * Builds a filter dialog from dialog_market_layout. Three rows each hold three options, and only
 * one option per row can be chosen; a fourth row holds a reset button and a confirm button. The
 * constructor inflates the layout. createDialog stores the listener, looks up the buttons, selects
 * the first option of each row and wires the click handlers. The selection lives only in each
 * button's enabled flag, and confirming passes the chosen option keys to the listener and then
 * dismisses the dialog.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.lease.R;

import java.util.ArrayList;
import java.util.List;

public class MarketDialog extends Dialog {
    public MarketDialog(Context context) {
        super(context);
    }

    public MarketDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog_market_layout
     */
    public static class Builder {
        /**
         * When set, this view replaces every child of the layout's content container.
         */
        private View contentView;
        /**
         * Named by row then column: rows 1 to 3 hold the choices, while btnMarket41 resets them
         * and btnMarket42 confirms.
         */
        private TextView btnMarket11;

        private TextView btnMarket12;
        private TextView btnMarket13;
        private TextView btnMarket21;
        private TextView btnMarket22;
        private TextView btnMarket23;
        private TextView btnMarket31;
        private TextView btnMarket32;
        private TextView btnMarket33;
        private TextView btnMarket41;
        private TextView btnMarket42;

        /**
         * Receives the keys of the chosen options when the confirm button is tapped.
         */
        public interface OnSureClickListener {
            void setResult(List<String> filterList);
        }

        /**
         * Assigned only in createDialog and called by the confirm handler without a null check, so
         * a listener has to be passed there.
         */
        public OnSureClickListener mListener;

        private MarketDialog dialog;
        private View layout;

        public Builder(Context context) {
            dialog = new MarketDialog(context, R.style.DialogMarket);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_market_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Create the custom dialog_market_layout
         */
        public MarketDialog createDialog(OnSureClickListener listener) {
            // Stored before create so that the confirm handler built there can reach it.
            this.mListener = listener;

            create();
            return dialog;
        }

        private void create() {
            if (contentView != null) {
                // add the contentView to the dialog_market_layout body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Both cancel views close the dialog without calling the listener, so the choices are
            // not reported.
            View cancelView1 = layout.findViewById(R.id.cancelView1);
            View cancelView2 = layout.findViewById(R.id.cancelView2);

            cancelView1.setOnClickListener((v) -> this.dialog.dismiss());
            cancelView2.setOnClickListener((v) -> this.dialog.dismiss());

            // The buttons are looked up here rather than in the constructor; reset and initOnClick
            // below depend on these fields being assigned first.
            btnMarket11 = layout.findViewById(R.id.btnMarket11);
            btnMarket12 = layout.findViewById(R.id.btnMarket12);
            btnMarket13 = layout.findViewById(R.id.btnMarket13);
            btnMarket21 = layout.findViewById(R.id.btnMarket21);
            btnMarket22 = layout.findViewById(R.id.btnMarket22);
            btnMarket23 = layout.findViewById(R.id.btnMarket23);
            btnMarket31 = layout.findViewById(R.id.btnMarket31);
            btnMarket32 = layout.findViewById(R.id.btnMarket32);
            btnMarket33 = layout.findViewById(R.id.btnMarket33);
            btnMarket41 = layout.findViewById(R.id.btnMarket41);
            btnMarket42 = layout.findViewById(R.id.btnMarket42);

            // Starts each row on its first option before any click handler exists, so a confirm
            // with no taps still reports a choice for every row.
            this.reset();

            this.initOnClick();
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        // A selected button is disabled and drawn in white
        private void setSelect(TextView view, Boolean isSelect) {
            // The disabled state is the only record of the choice; for example, after
            // setSelect(btnMarket12, true) the confirm handler sees btnMarket12 disabled and adds
            // "stock".
            view.setEnabled(!isSelect);
            // Unselected buttons get the dark grey 0x212121.
            view.setTextColor(isSelect ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
        }

        private void initOnClick() {
            // Each handler in a row selects its own button and clears the other two, so each row
            // keeps one selected button at a time.
            btnMarket11.setOnClickListener(view -> {
                setSelect(btnMarket11, true);
                setSelect(btnMarket12, false);
                setSelect(btnMarket13, false);
            });

            btnMarket12.setOnClickListener(view -> {
                setSelect(btnMarket11, false);
                setSelect(btnMarket12, true);
                setSelect(btnMarket13, false);
            });

            btnMarket13.setOnClickListener(view -> {
                setSelect(btnMarket11, false);
                setSelect(btnMarket12, false);
                setSelect(btnMarket13, true);
            });

            btnMarket21.setOnClickListener(view -> {
                setSelect(btnMarket21, true);
                setSelect(btnMarket22, false);
                setSelect(btnMarket23, false);
            });

            btnMarket22.setOnClickListener(view -> {
                setSelect(btnMarket21, false);
                setSelect(btnMarket22, true);
                setSelect(btnMarket23, false);
            });

            btnMarket23.setOnClickListener(view -> {
                setSelect(btnMarket21, false);
                setSelect(btnMarket22, false);
                setSelect(btnMarket23, true);
            });

            btnMarket31.setOnClickListener(view -> {
                setSelect(btnMarket31, true);
                setSelect(btnMarket32, false);
                setSelect(btnMarket33, false);
            });

            btnMarket32.setOnClickListener(view -> {
                setSelect(btnMarket31, false);
                setSelect(btnMarket32, true);
                setSelect(btnMarket33, false);
            });

            btnMarket33.setOnClickListener(view -> {
                setSelect(btnMarket31, false);
                setSelect(btnMarket32, false);
                setSelect(btnMarket33, true);
            });

            // Returns rows 1 to 3 to their first options, but leaves the dialog open and does not
            // call the listener.
            btnMarket41.setOnClickListener(view -> {
                reset();
            });

            btnMarket42.setOnClickListener(view -> {
                // Scans the rows in order and adds the key of each disabled button, giving one
                // entry per row. Choosing 12, 21 and 33 gives [stock, all, positive]; the defaults
                // give [all, all, all], so "all" can appear more than once.
                List<String> list = new ArrayList<>();
                if (!btnMarket11.isEnabled()) {
                    list.add("all");
                }
                if (!btnMarket12.isEnabled()) {
                    list.add("stock");
                }
                if (!btnMarket13.isEnabled()) {
                    list.add("estate");
                }
                if (!btnMarket21.isEnabled()) {
                    list.add("all");
                }
                if (!btnMarket22.isEnabled()) {
                    list.add("start");
                }
                if (!btnMarket23.isEnabled()) {
                    list.add("end");
                }
                if (!btnMarket31.isEnabled()) {
                    list.add("all");
                }
                if (!btnMarket32.isEnabled()) {
                    list.add("reverse");
                }
                if (!btnMarket33.isEnabled()) {
                    list.add("positive");
                }
                // The listener runs before dismiss, while the dialog is still showing.
                mListener.setResult(list);
                dialog.dismiss();
            });

        }

        /**
         * Selects column 1 of rows 1 to 3 and clears the rest; btnMarket41 and btnMarket42 are not
         * touched, so they stay enabled and clickable.
         */
        private void reset() {
            setSelect(btnMarket11, true);
            setSelect(btnMarket12, false);
            setSelect(btnMarket13, false);
            setSelect(btnMarket21, true);
            setSelect(btnMarket22, false);
            setSelect(btnMarket23, false);
            setSelect(btnMarket31, true);
            setSelect(btnMarket32, false);
            setSelect(btnMarket33, false);
        }
    }
}
