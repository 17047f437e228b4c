// Stand-in for Banner 1.x's Transformer (com.youth.banner), which no registry serves: only the
// page animation the app uses.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations, as classes the banner makes.
 */
public class Transformer {

    /** The pager's own slide. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
