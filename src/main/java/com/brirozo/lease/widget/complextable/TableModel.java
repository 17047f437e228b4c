/*
 * A plain holder for one table row's texts, with getters and setters, plus a helper that colours a
 * TextView according to the text of a value.
 */
package com.brirozo.lease.widget.complextable;

import android.graphics.Color;
import android.widget.TextView;

/**
 * One row of the holdings table: the left title and subtitle, and the right-hand columns.
 */
public class TableModel {
    private String leftTitle;
    private String leftSubTitle;
    private String text0;
    private String text11;
    private String text12;
    private String text21;
    private String text22;
    private String text3;
    private String text4;

    /**
     * A loss (a value with "-") is shown in green, anything else in red.
     */
    public void setTextColor(TextView textView, String value) {
        // A "-" anywhere counts, not only a leading one: "-1.5" and "1-2" both turn green. A null
        // value turns red. 0XFF43A649 is an opaque ARGB colour.
        textView.setTextColor(value != null && value.contains("-") ? 0XFF43A649 : Color.RED);
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getLeftSubTitle() {
        return leftSubTitle;
    }

    public void setLeftSubTitle(String leftSubTitle) {
        this.leftSubTitle = leftSubTitle;
    }

    public String getText0() {
        return text0;
    }

    public void setText0(String text0) {
        this.text0 = text0;
    }

    public String getText11() {
        return text11;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public String getText12() {
        return text12;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public String getText21() {
        return text21;
    }

    public void setText21(String text21) {
        this.text21 = text21;
    }

    public String getText22() {
        return text22;
    }

    public void setText22(String text22) {
        this.text22 = text22;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }
}
