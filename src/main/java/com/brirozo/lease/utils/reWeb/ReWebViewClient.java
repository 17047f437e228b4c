package com.brirozo.lease.utils.reWeb;

import com.rallaria.router.Router;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's page client: a link of the app's own scheme opens its screen through the router, any
 * other link loads in the same page; a page with a bad certificate is not loaded.
 */
public class ReWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links of the router's scheme open a screen instead of loading, and the page stays where
        // it was.
        if (url.startsWith(Router.getScheme() + "://")) {
            Router.startActivity(view.getContext(), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of any page whose certificate fails, with no way to go on past
        // it.
        handler.cancel();
    }
}
