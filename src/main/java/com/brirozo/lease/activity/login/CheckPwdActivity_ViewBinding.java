/*
 * Fills CheckPwdActivity's view fields by resource id from a source view, which defaults to the
 * window's decor view. Confirm and find-password get debounced click listeners that both forward
 * to the activity's click method. unbind clears the fields and listeners, and only one unbind is
 * allowed per binding.
 */
package com.brirozo.lease.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class CheckPwdActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, and that null is what marks the binding as already cleared.
     */
    private CheckPwdActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View view7f09007a;
    private View view7f0903ff;

    public CheckPwdActivity_ViewBinding(CheckPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckPwdActivity_ViewBinding(final CheckPwdActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw with the quoted field description when a view is missing or
        // has the wrong type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.loginTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.tvLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvLoginPhoneNum, "field 'tvLoginPhoneNum'", TextView.class);
        // Found with findRequiredView and cast separately, because the same view is also stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.btnLoginDetermine, "field 'btnLoginDetermine' and method 'click'");
        target.btnLoginDetermine = Utils.castView(view, R.id.btnLoginDetermine, "field 'btnLoginDetermine'", Button.class);
        view7f09007a = view;
        // Both listeners call the same click method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFindPassword, "field 'tvFindPassword' and method 'click'");
        target.tvFindPassword = Utils.castView(view, R.id.tvFindPassword, "field 'tvFindPassword'", TextView.class);
        view7f0903ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        CheckPwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.tvLoginPhoneNum = null;
        target.btnLoginDetermine = null;
        target.tvFindPassword = null;
        target.etLoginPassword = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view7f09007a.setOnClickListener(null);
        view7f09007a = null;
        view7f0903ff.setOnClickListener(null);
        view7f0903ff = null;
    }
}
