/*
 * Shows a list of one-line texts in a ViewFlipper that slides the next text up from below every
 * three seconds. Each call to startMarqueeWithList stops flipping and rebuilds all the children,
 * and taps report the tapped item's position in the list.
 */
package com.brirozo.lease.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Headlines that scroll up one after another; a tap on one reports its position.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Flip interval and slide time, both in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    /**
     * Read when a text is tapped, so it can be set before or after the list.
     */
    private MarqueeViewItemClickListener listener;

    public interface MarqueeViewItemClickListener {
        void marqueeViewItemClick(int position);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeViewItemClickListener(MarqueeViewItemClickListener listener) {
        this.listener = listener;
    }

    public void startMarqueeWithList(List<String> list) {
        // Stopping and removing first lets a new list replace the old one cleanly.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied to a final local so each click lambda keeps its own position.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
            textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.marqueeViewItemClick(position);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // One item stays still with no animation; an empty list leaves the view empty.
        if (list.size() > 1) {
            // The incoming text moves from one own height below its place up into place.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            // The outgoing text moves from its place up by its own height.
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            setFlipInterval(INTERVAL);
            startFlipping();
        }
    }
}
