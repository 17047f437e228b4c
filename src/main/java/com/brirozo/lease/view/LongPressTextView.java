/*
 * Adds long-press and tap listeners to a TextView through the standard click callbacks. Setting a
 * listener turns its gesture on, and setting null turns it off again.
 */
package com.brirozo.lease.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that reports a long press or a single tap to its listeners; a null listener turns that
 * gesture off.
 */
public class LongPressTextView extends TextView {

    public interface LongPressListener {
        void onLongPress();
    }

    public interface SingleClickListener {
        void onSingleClick();
    }

    public LongPressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressListener(LongPressListener listener) {
        if (listener == null) {
            // Passing null here does not reset long-clickability, so it is switched off explicitly
            // just below.
            setOnLongClickListener(null);
            setLongClickable(false);
        } else {
            setOnLongClickListener(v -> {
                listener.onLongPress();
                // Returning true consumes the long press, so no tap follows it.
                return true;
            });
        }
    }

    public void setSingleClickListener(SingleClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            // A null click listener likewise leaves the view clickable, hence the explicit false.
            setClickable(false);
        } else {
            setOnClickListener(v -> listener.onSingleClick());
        }
    }
}
