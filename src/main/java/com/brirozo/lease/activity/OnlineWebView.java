/*
 * Shows a web page whose URL comes from the intent extra "url", which start puts there.
 * initWebView configures scripts, storage, zoom and layout for that page, and copies the page
 * title into the header once loading finishes. Both the header's back icon and the hardware back
 * key close the screen rather than navigating in the page history.
 */
package com.brirozo.lease.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brirozo.lease.R;

public class OnlineWebView extends Activity {
    WebView webView;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // onBackPressed closes the activity, which matches the back-key handling below.
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        initWebView(webView);
        // A missing extra loads null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        // TEXT_AUTOSIZING lets text blocks be resized for reading.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        // The page starts at 100 percent scale.
        webView.setInitialScale(100);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);
        // Pinch zoom works, but no zoom buttons are drawn.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 以上支持混合模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header shows the loaded page's own title, updated after each page finishes.
                tvTitle.setText(view.getTitle());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of going back in the page history; other keys go on as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //启动网页
    public static void start(Context context, String url) {
        // The URL travels in the intent, so a screen restored after its process ended loads it too.
        Intent intent = new Intent(context, OnlineWebView.class);
        // The key "url" must match the one initViews reads.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
