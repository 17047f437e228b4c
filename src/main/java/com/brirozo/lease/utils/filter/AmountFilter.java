package com.brirozo.lease.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for an amount of money: digits with at most one point and two decimals. An input
 * that would break that is refused and the text stays as it was.
 */
public class AmountFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would be after the edit: the part before, the new input, then the part
        // after.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        // Returning the replaced span puts back what the edit would remove. For example, typing 5
        // after "1.23" returns "" and the text stays "1.23".
        return dest.subSequence(dstart, dend);
    }
}
