/*
 * A bottom dialog for a six-digit password typed on its own number pad. Digit keys append to a
 * shared buffer, and the delete key removes the last digit. After each change refresh() fills the
 * boxes with dots, and the listener then gets the new text. The sixth digit also triggers
 * onInputFinish. clear() empties the buffer for another try.
 */
package com.brirozo.lease.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brirozo.lease.R;

/**
 * The pay-password keyboard: six boxes above a number pad. Each change of the typed password is
 * reported to the listener, and the sixth digit also reports the finished input.
 */
public class KeyboardDialog extends Dialog {

    /**
     * Number of digits and of boxes; boxes and BOXES must both have this length.
     */
    private static final int LENGTH = 6;
    /**
     * The position in this array is the digit its key types: KEYS[7] types "7".
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    private static final int[] BOXES = {R.id.tvPwd1, R.id.tvPwd2, R.id.tvPwd3, R.id.tvPwd4,
            R.id.tvPwd5, R.id.tvPwd6};

    /**
     * Digits typed so far, never more than LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * Optional; with none set, typing still fills the boxes.
     */
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String password);

        void onInputFinish(String password);
    }

    public KeyboardDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_keyboard);
        Window window = getWindow();
        // getWindow() can be null, so the layout is only set when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content, held at the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = findViewById(BOXES[i]);
        }
        for (int i = 0; i < KEYS.length; i++) {
            // Each key captures its own digit string for the click lambda.
            final String digit = String.valueOf(i);
            findViewById(KEYS[i]).setOnClickListener(v -> input(digit));
        }
        findViewById(R.id.keyDelete).setOnClickListener(v -> delete());
        findViewById(R.id.ivKeyboardClose).setOnClickListener(v -> dismiss());
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the boxes for a new try.
     */
    public void clear() {
        password.setLength(0);
        refresh();
    }

    private void input(String digit) {
        // Keys pressed after the sixth digit are ignored and report nothing.
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        // The boxes are updated before the listener runs, so the listener sees them current.
        refresh();
        String text = password.toString();
        if (listener != null) {
            listener.onTextChanged(text);
            // Typing "12345" and then "6" calls onTextChanged("123456") and then
            // onInputFinish("123456"); a digit deleted and retyped finishes again.
            if (text.length() == LENGTH) {
                listener.onInputFinish(text);
            }
        }
    }

    private void delete() {
        // Delete on an empty buffer does nothing and reports nothing.
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        refresh();
        if (listener != null) {
            listener.onTextChanged(password.toString());
        }
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            // Only the count shows: one dot per typed digit, and empty boxes after it.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }
}
