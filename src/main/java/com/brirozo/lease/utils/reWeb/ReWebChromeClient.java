package com.brirozo.lease.utils.reWeb;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's page chrome client: when a page asks for a file (an upload field), the request is
 * handed to the screen, which lets the user pick or take a picture and answers the callback.
 */
public class ReWebChromeClient extends WebChromeClient {

    private final OpenFileChooserCallBack mCallBack;

    public ReWebChromeClient(OpenFileChooserCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true takes ownership of the callback: it has to be answered, even with null,
        // before the page can ask for a file again.
        mCallBack.openFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }

    public interface OpenFileChooserCallBack {
        /**
         * The form with a single Uri and an accept type. This client only ever calls the other
         * form.
         */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
