// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves: only the
// members the app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Umeng takes the platforms' answers through the activity's results. The stand-in's share chooser
 * answers nothing there (ShareAction reports when it hands the share over), so there is nothing
 * to take.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
