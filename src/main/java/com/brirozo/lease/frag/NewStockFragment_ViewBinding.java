/*
 * Connects the eight views in the new-issue fragment's layout to its fields, and later disconnects
 * them. The constructor finds each view by ID in the source view and assigns it to the target.
 * unbind releases the target and sets those fields back to null, and it succeeds only once per
 * instance.
 */
package com.brirozo.lease.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.stock.MyHorizontalScrollView;

public class NewStockFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until the first unbind, and null means the bindings are
     * already cleared.
     */
    private NewStockFragment target;

    public NewStockFragment_ViewBinding(NewStockFragment target, View source) {
        this.target = target;

        // The lookup throws if the ID is missing or the view has a different type, and it names
        // the quoted field in the error.
        target.leftTitleContainer = Utils.findRequiredViewAsType(source, R.id.left_title_container, "field 'leftTitleContainer'", LinearLayout.class);
        target.rightTitleContainer = Utils.findRequiredViewAsType(source, R.id.right_title_container, "field 'rightTitleContainer'", LinearLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", MyHorizontalScrollView.class);
        target.leftContainerInfo = Utils.findRequiredViewAsType(source, R.id.left_container_info, "field 'leftContainerInfo'", ListView.class);
        target.leftContainer = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'leftContainer'", LinearLayout.class);
        target.rightContainerInfo = Utils.findRequiredViewAsType(source, R.id.right_container_info, "field 'rightContainerInfo'", ListView.class);
        target.rightContainer = Utils.findRequiredViewAsType(source, R.id.right_container, "field 'rightContainer'", LinearLayout.class);
        target.hsvContent = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'hsvContent'", MyHorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        NewStockFragment target = this.target;
        // A second unbind fails here instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so later calls hit the check above. The local copy is
        // still used below.
        this.target = null;

        // Setting the fields to null means the fragment keeps no views once its view is destroyed.
        target.leftTitleContainer = null;
        target.rightTitleContainer = null;
        target.hsvTitle = null;
        target.leftContainerInfo = null;
        target.leftContainer = null;
        target.rightContainerInfo = null;
        target.rightContainer = null;
        target.hsvContent = null;
    }
}
