// Stand-in for RWidgetHelper's RImageView (com.ruffian.library.widget), which no registry serves:
// the app uses it as a plain ImageView.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView.
 */
public class RImageView extends ImageView {

    public RImageView(Context context, AttributeSet attrs) {
        // Takes no corner or border attributes, unlike RImageView.
        super(context, attrs);
    }
}
