// Stand-in for XUI's XToast (com.xuexiang.xui), which no registry serves: only the members the app
// calls, as Android's own Toast.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for a success and for an error.
 */
public class XToast {

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
