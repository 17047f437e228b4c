// Stand-in for Umeng share's ShareAction (com.umeng.socialize), which no registry serves: only the
// members the app calls. Instead of Umeng's platform board it opens Android's share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page: {@link #open()} hands its title, description and address, as text, to
 * Android's share chooser (the platform reported is {@link SHARE_MEDIA#MORE}), and tells the
 * listener it started and then that it was handed over, or the error if no app can share.
 */
public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    /** The platforms of Umeng's board; the chooser shows the apps that can share instead. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mWeb.getTitle(), mWeb.getDescription(), mWeb.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (mListener != null) {
            mListener.onStart(SHARE_MEDIA.MORE);
        }
        try {
            mActivity.startActivity(Intent.createChooser(send, mWeb.getTitle()));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(SHARE_MEDIA.MORE, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(SHARE_MEDIA.MORE);
        }
    }
}
