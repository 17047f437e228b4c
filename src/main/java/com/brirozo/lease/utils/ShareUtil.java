/*
 * Opens the Umeng share panel for a web page, limited to five platforms, and answers only the end
 * of a share. The listener turns a finished share or an error into a short toast through
 * ToastUtil, and it keeps the activity for that toast.
 */
package com.brirozo.lease.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Opens the share panel for a web page (Umeng).
 */
public class ShareUtil {

    public static void umShareWeb(Activity activity, UMWeb web) {
        // Each call before open() only configures the action; open() at the end shows the panel.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    // Starting and cancelling a share give the user no feedback.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The two toast texts report success here and failure in onError.
                        ToastUtil.showShortToast(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.showShortToast(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .open();
    }
}
