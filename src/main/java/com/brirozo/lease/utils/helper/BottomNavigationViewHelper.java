package com.brirozo.lease.utils.helper;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * BottomNavigationView tweaks the support library does not offer.
 */
public class BottomNavigationViewHelper {

    /**
     * Keeps the checked item's label and icon the same size and place as the others: the large
     * label gets the small label's text size and the item's shift and scale factors are made
     * neutral (private fields of the support library's BottomNavigationItemView).
     */
    public static void disableItemScale(BottomNavigationView view) {
        // The menu view must be the navigation view's first child. Any other layout fails this
        // cast, and that exception is not caught below.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // Private field names of the support library's item view. A missing name lands in the
            // catch before the loop, so no item is changed.
            Field largeLabelField = BottomNavigationItemView.class.getDeclaredField("mLargeLabel");
            Field smallLabelField = BottomNavigationItemView.class.getDeclaredField("mSmallLabel");
            Field shiftAmountField = BottomNavigationItemView.class.getDeclaredField("mShiftAmount");
            Field scaleUpFactorField = BottomNavigationItemView.class.getDeclaredField("mScaleUpFactor");
            Field scaleDownFactorField = BottomNavigationItemView.class.getDeclaredField("mScaleDownFactor");
            largeLabelField.setAccessible(true);
            smallLabelField.setAccessible(true);
            shiftAmountField.setAccessible(true);
            scaleUpFactorField.setAccessible(true);
            scaleDownFactorField.setAccessible(true);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                TextView largeLabel = (TextView) largeLabelField.get(itemView);
                TextView smallLabel = (TextView) smallLabelField.get(itemView);
                // The size is read in pixels and set in pixels, so no unit scaling is applied
                // twice.
                largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallLabel.getTextSize());
                // A zero shift and scale factors of 1 keep the checked item from moving or
                // growing.
                shiftAmountField.setInt(itemView, 0);
                scaleUpFactorField.setFloat(itemView, 1f);
                scaleDownFactorField.setFloat(itemView, 1f);
                // Re-applies the current checked state so the item takes the new values at once.
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
