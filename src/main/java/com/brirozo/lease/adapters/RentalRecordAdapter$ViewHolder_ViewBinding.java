/*
 * Binds the three TextViews of a RentalRecordAdapter.ViewHolder: the constructor looks each one up
 * in the row view by id and assigns it to the holder's field, and the lookup fails if a view is
 * missing or has another type. unbind clears the fields.
 */
package com.brirozo.lease.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class RentalRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RentalRecordAdapter.ViewHolder target;

    public RentalRecordAdapter$ViewHolder_ViewBinding(RentalRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        RentalRecordAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProjectName = null;
        target.tvTime = null;
        target.tvAmount = null;
    }
}
