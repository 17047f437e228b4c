/*
 * Hosts web pages in a WebView and turns the pages into native actions: opening app routes,
 * dialling, sharing, a custom toolbar button, full-screen video, photo upload, and a buy or sell
 * order flow. Page links and the initial URL pass through the same routing: a lease: scheme goes
 * to the Router, tel: goes to the dialer, and other URLs either open in a new WebActivity or load
 * in place. Pages call the OptBridge and injectedObject JavaScript objects; bridge calls are moved
 * onto the main thread through runOnUiThread or mHandler. Trading state such as price, number and
 * buy/sell direction is shared in fields. An order must pass the login, real-name,
 * risk-evaluation, open-market, quantity, balance and pay-password checks before
 * VerifyPasswordTask and then EntrustBuyTask or EntrustTransferTask post it. EventBus strings
 * arriving in reloadWeb let other screens close or refresh this page.
 */
package com.brirozo.lease.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.ShareInfo;
import com.brirozo.lease.data.User;
import com.brirozo.lease.data.WebButton;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LogcatUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ParamUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.brirozo.lease.utils.reWeb.ImageClickInterface;
import com.brirozo.lease.utils.reWeb.ReWebChromeClient;
import com.brirozo.lease.utils.reWeb.ReWebViewClient;
import com.brirozo.lease.view.CustomDialog;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.view.LoadingDialog;
import com.brirozo.lease.view.SelfRefreshView;
import com.brirozo.lease.view.image.ImagePagerActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CacheManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

/**
 * Reachable from the Router as "web", and the url, type and id fields are filled from the route
 * parameters. It implements the file-chooser callback that ReWebChromeClient calls when a page
 * asks for a file, so uploads end in showOptions and onActivityResult.
 */
@SuppressWarnings("unchecked")
@RouterActivity("web")
public class WebActivity extends BaseActivity implements ReWebChromeClient.OpenFileChooserCallBack {

    /**
     * Holds the most recently initialised instance; initView overwrites it and also adds it to
     * AppConfig.weaks, which finishAll walks.
     */
    public static WeakReference<WebActivity> mWeak = null;

    @BindView(R.id.web_toolbar)
    Toolbar webToolbar;
    @BindView(R.id.web_wv)
    WebView webView;
    @BindView(R.id.web_tv_title)
    TextView tvTitle;
    @BindView(R.id.smart_refresh)
    SelfRefreshView smartRefresh;
    @BindView(R.id.web_tv_ctrl)
    TextView webTvCtrl;
    @BindView(R.id.web_iv_share)
    ImageView webIvShare;
    @RouterField("type")
    String type;   //类型
    @RouterField("url")
    String url; //链接
    /**
     * Route parameter, overwritten by handleEntrustBuyInfo and handleEntrustTransfer with the
     * order's stock id ("1" when the JSON has none); the order tasks then send it as stock_id.
     */
    @RouterField("id")
    String id;

    private LoadingDialog loading;
    private CustomDialog customDialog;
    /**
     * Set from authentication_flag equal to "1" by getCurrentUserInfo or updateUserDetail; an
     * order cannot proceed while this is false.
     */
    private boolean hasRealVerify;
    /**
     * Set when test_risk is "1". While it stays false, every onRestart fetches the user data
     * again, so returning from the evaluation page can clear the block on orders.
     */
    private boolean hasBeenEvaluated;
    /**
     * Stays as the string read from avaliable_money ("0.00" when that key is null or missing); it
     * is parsed with Double.parseDouble for the order dialogs and the balance check.
     */
    private String availableBalance;
    private String should_close_after_login_fail; //关闭 WebActivity
    /**
     * Copied from the stored Config; when it is empty, the evaluation prompt shows a toast but
     * opens no page.
     */
    private String evaluationUrl;
    private OptBridge optBridge;
    /**
     * Filled by the bridge methods OptShare and OptEnableShareBtn; shareWebInfo does nothing while
     * this is null, so the share icon does nothing until a page has supplied data.
     */
    private ShareInfo mShareInfo;
    private UMShareListener mUMShareListener;
    private String dealAgreementUrl;


    /**
     * Finishes every live WebActivity recorded in AppConfig.weaks. Cleared references are skipped,
     * and a failure to finish one instance is logged so the loop still reaches the rest.
     */
    public static void finishAll() {
        Log.e("mylog", "finishAllWebActivity");
        for (WeakReference<WebActivity> weakReference : AppConfig.weaks) {
            if (null != weakReference) {
                if (null != weakReference.get()) {
                    try {
                        weakReference.get().finish();
                    } catch (Exception e) {
                        Log.e("WebActivityErr", e.getMessage());
                    }
                }
            }
        }
        // Clearing after the loop drops all entries, including stale ones, so a later call starts
        // from the instances registered after it.
        AppConfig.weaks.clear();
    }

    /**
     * Runs on the main thread for every String posted to the default bus. Each event is compared
     * separately, so one string can trigger only the branch whose constant it equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadWeb(String event) {
        /**
         * 关闭界面
         */
        if (event.equals(EventConfig.EVENT_EXIT_WITHOUT_LOGIN)) {
            if (should_close_after_login_fail.equals("1")) {
                this.finish();
            }
        }


        if (event.equals(EventConfig.EVENT_VERIFIED_SUCCESS_CLOSE_ACTIVITY)) {
            this.finish();
        }

        // Re-reads the config and the stored user before reloading, and re-appends the user
        // parameters to the current URL, so the reloaded page and the native checks see the same
        // login state.
        if (event.equals(EventConfig.EVENT_REFRESH_WEB_INFO)) {
            String newUrl = ParamUtil.urlAddUserInfo(webView.getUrl());
            getConfigData();
            getCurrentUserInfo();
            webView.loadUrl(newUrl);
        }

        // EVENT_WEB_BUTTON_SHARE and EVENT_WEB_BUTTON_SIGN come from OptSendNotification, which
        // posts them to the default bus, so any subscribed WebActivity shows the button, not only
        // the page that asked.
        if (event.equals(EventConfig.EVENT_WEB_BUTTON_SHARE)) {
            webIvShare.setVisibility(View.VISIBLE);
        }
        if (event.equals(EventConfig.EVENT_WEB_BUTTON_SIGN)) {
            webTvCtrl.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected int setLayoutId() {
        // Posts the permission request event before handing back the layout, so whatever handles
        // it runs as the screen is being built.
        EventBus.getDefault().post(EventConfig.EVENT_REQUEST_PERMISSION);
        return R.layout.activity_web;
    }

    @Override
    protected void requestPermission() {
        super.requestPermission();

    }


    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, webToolbar, R.color.colorWhite);
        // Order matters: defaults, the refresh listener and WebView settings, including the
        // JavaScript bridges and clients, are in place before initData loads the first URL.
        initAndSetDefaultValue();
        initRefresh();
        initWebViewSettings();
        supportDownload(webView);
        webView.setOnLongClickListener(v -> handleLongImage());
        // Registers this instance so finishAll can close it; the reference is weak, so the list
        // does not keep a destroyed activity alive.
        mWeak=new WeakReference<WebActivity>(this);
        AppConfig.weaks.add(mWeak);
    }

    @Override
    protected void initData() {
        super.initData();
        getConfigData();
        getCurrentUserInfo();
        // An empty route url loads nothing; otherwise the user parameters are appended before
        // routing through loadUrl.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(ParamUtil.urlAddUserInfo(url));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A user who has not passed the risk evaluation may have done it in another screen, so
        // returning here re-fetches the user details through DataNewTask.
        if (!hasBeenEvaluated) {
            getDataNew();
        }
    }

    /**
     * 拉取最新的数据
     */
    private void getDataNew() {
        HashMap<String, String> params = new HashMap<>();
        new DataNewTask().execute(params);
    }

    /**
     * 更新本地用户数据
     */
    public void updateUserDetail(String detailInfo) {
        // Stores the fresh detail JSON on the saved User, then re-derives the balance, real-name
        // and evaluation fields from it. Unlike getCurrentUserInfo, it leaves User.isSettingPayPwd
        // unchanged.
        IDataStorage dataStorage = MainApp.getData();
        User user = dataStorage.load(User.class, "User");
        user.userDetailInfo = detailInfo;
        dataStorage.storeOrUpdate(user, "User");

        try {
            JSONObject jsonObj = new JSONObject(user.userDetailInfo);
            // org.json isNull is true for a missing key as well as for JSON null, so absent fields
            // fall back to "0.00", "" or "0". If the JSON cannot be parsed, the catch keeps the
            // earlier field values.
            availableBalance = jsonObj.isNull("avaliable_money") ? "0.00" : jsonObj.getString("avaliable_money");
            String authenticationFlag = jsonObj.isNull("authentication_flag") ? "" : jsonObj.getString("authentication_flag");
            // 实名认证状态
            hasRealVerify = TextUtils.equals(authenticationFlag, "1");
            String testRisk = jsonObj.isNull("test_risk") ? "0" : jsonObj.getString("test_risk");
            hasBeenEvaluated = TextUtils.equals(testRisk, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the evaluation and agreement URLs from the stored Config only when they are
     * non-empty, so an empty stored value never overwrites one read earlier.
     */
    private void getConfigData() {
        IDataStorage dataInfo = MainApp.getData();
        Config config = dataInfo.load(Config.class, "Config");

        if (null != config && !TextUtils.isEmpty(config.mEvaluationUrl)) {
            evaluationUrl = config.mEvaluationUrl;
        }
        if (null != config && !TextUtils.isEmpty(config.mDealAgreementUrl)) {
            dealAgreementUrl = config.mDealAgreementUrl;
        }
    }

    /**
     * Reads the stored User's detail JSON into the fields the order checks depend on. Example:
     * {"authentication_flag":"1","test_risk":"0","has_pay_pwd":"1"} gives real-name true,
     * evaluation false and the pay-password flag true, and the balance becomes "0.00" because
     * avaliable_money is missing.
     */
    private void getCurrentUserInfo() {
        IDataStorage dataStorage = MainApp.getData();
        User user = dataStorage.load(User.class, "User");
        try {
            JSONObject jsonObject = new JSONObject(user.userDetailInfo);
            availableBalance = jsonObject.isNull("avaliable_money") ? "0.00" : jsonObject.getString("avaliable_money");
            String authenticationFlag = jsonObject.isNull("authentication_flag") ? "" : jsonObject.getString("authentication_flag");
            // 实名认证状态
            hasRealVerify = TextUtils.equals(authenticationFlag, "1");
            String testRisk = jsonObject.isNull("test_risk") ? "0" : jsonObject.getString("test_risk");
            hasBeenEvaluated = TextUtils.equals(testRisk, "1");
            String hasPayPassword = jsonObject.isNull("has_pay_pwd") ? "0" : jsonObject.getString("has_pay_pwd");
            // A static flag on User, so this value is shared with every other reader of
            // User.isSettingPayPwd, not just this screen.
            User.isSettingPayPwd = TextUtils.equals(hasPayPassword, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the entries directly inside the WebView cache directory and then the directory
        // itself, followed by the two WebView databases, so cached pages do not outlive the
        // screen.
        File file = CacheManager.getCacheFileBaseDir();
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                //noinspection ResultOfMethodCallIgnored
                item.delete();
            }
            file.delete();
        }
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        // The WebView is cleared and destroyed before super.onDestroy, while the activity and its
        // views are still in place.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearFocus();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 300 is the request code that showOptions uses for the camera and storage permissions.
        // Only the first result, the camera, is checked before the capture starts.
        if (requestCode == 300) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageCapture();
            } else {
                // 相机未授权：如取消选择一样答复网页
                new ReOnCancelListener().onCancel(null);
            }
        }
    }

    /**
     * 初始化默认值
     */
    private void initAndSetDefaultValue() {
        // SOFT_INPUT_ADJUST_RESIZE shrinks the window for the keyboard so page inputs stay
        // visible, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both toolbar controls start hidden; a page turns them on through the bridge or through
        // the Share and Sign notifications.
        webTvCtrl.setVisibility(View.GONE);
        webIvShare.setVisibility(View.GONE);
        loading = new LoadingDialog(this, R.style.LoadingDialogStyle);

        // "0" means a failed or cancelled login leaves the page open until a login link sets
        // close=1.
        should_close_after_login_fail = "0";

        //实例化监听对象
        mUMShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Pull-to-refresh reloads the current URL with the user parameters appended again, then
        // ends the refresh animation after 1000 ms reporting success, without waiting for the page
        // to load.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String url = ParamUtil.urlAddUserInfo(webView.getUrl());
                webView.loadUrl(url);
                smartRefresh.finishRefresh(1000, true);
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the OptBridge and injectedObject interfaces and the injected
        // click scripts to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes every load go to the network even though app cache and DOM storage
        // are enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式

        // Mixed-content settings exist only from API 21; on older versions this step is skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            // 不允许混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The page reaches the bridge as window.OptBridge, and the image script calls
        // window.injectedObject; the names given here must match what the pages and
        // loadImageClickJS use.
        optBridge = new OptBridge();
        webView.addJavascriptInterface(optBridge, "OptBridge");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();

        webView.addJavascriptInterface(new ImageClickInterface(WebActivity.this), "injectedObject");

        // Handles links the page navigates to. Returning true keeps the WebView from loading the
        // URL itself, and returning false lets it load in place.
        webView.setWebViewClient(new ReWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A blank URL is swallowed by returning true, so nothing loads.
                if (url.trim().equals("")) {
                    return true;
                }

                String protocol = url.substring(0, url.indexOf(":"));
                String urlPage = UrlAnalysis.UrlPage(url); //url截取登录前的字段
                Map<String, String> map = UrlAnalysis.URLRequest(url);//url参数

                // The hit-test result describes the element last touched. UNKNOWN_TYPE is used to
                // tell navigations with no touched element, such as script redirects, apart from
                // taps on links.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                int hittype = hitTestResult.getType();

                if (protocol.equals("lease")) {
                    if (urlPage.contains("lease://login")) {
                        should_close_after_login_fail = map.get("close");
                        Router.startActivity(WebActivity.this, url);
                    } else {
                        if (!LoginUtil.isLogin() && TextUtils.equals(map.get("login"), "1")) {
                            Intent loginIntent = new Intent(WebActivity.this, LoginActivity.class);
                            loginIntent.putExtra("url", url);
                            loginIntent.putExtra("type", "web");
                            startActivityForResult(loginIntent, 100);
                        } else {
                            Router.startActivity(WebActivity.this, url);
                        }
                    }
                    return true;
                }
                // Dialling goes to the system dialer with ACTION_DIAL, so the user still confirms
                // the call.
                if (protocol.equals("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }

                if (hittype != WebView.HitTestResult.UNKNOWN_TYPE) {
                    Router.startActivity(WebActivity.this, "lease://web?url=" + url.replace("&", "%26"));
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler means a page with a certificate error does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Loading errors close the loading dialog that loadUrl opened, so it does not stay
                // up over a failed page.
                if (null != customDialog && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                ToastUtil.showShortToast(WebActivity.this, "页面加载失败");
                LogcatUtil.e("网页加载失败!========>" + webView.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The image click script is injected again after every finished page, because each
                // load replaces the DOM that held the earlier handlers.
                addImageClickListener();//添加监听到图片的JS方法

            }


        });

        webView.setWebChromeClient(new ReWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The toolbar title follows the page's title element.
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress 100 is the point where the loading dialog opened by loadUrl is
                // dismissed.
                if (newProgress == 100) {
                    LogcatUtil.d("页面加载完成!");
                    if (null != customDialog && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-screen FrameLayout is returned as the view shown while video
                // loads.
                FrameLayout frameLayout = new FrameLayout(WebActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    /**
     * 注入js函数监听
     */

    private void addImageClickListener() {
        // 这段js函数的功能就是，遍历所有的图片，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        loadImageClickJS(); // 注入图片点击监听
    }

    /**
     * For each img element, the script builds one string of all src values joined by "Φ", with no
     * separator after the last one. It then makes each image's click call
     * injectedObject.imageClick with that image's src and the joined list. Example: two images
     * a.png and b.png give "a.pngΦb.png".
     */
    private void loadImageClickJS() {
        //点击图片
        webView.loadUrl("javascript: (function() {\n" +
                "\tvar objs = document.getElementsByTagName(\"img\");\n" +
                "\tvar imgUrls = new String();\n" +
                "\tfor (var i = 0; i < objs.length; i++) {\n" +
                "\t\tif (i != objs.length - 1) {\n" +
                "\t\t\timgUrls += objs[i].getAttribute(\"src\") + \"Φ\";\n" +
                "\t\t} else {\n" +
                "\t\t\timgUrls += objs[i].getAttribute(\"src\");\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\tfor (var position = 0; position < objs.length; position++) {\n" +
                "\t\tobjs[position].onclick = function() {\n" +
                "\t\t\twindow.injectedObject.imageClick(this.getAttribute(\"src\"),imgUrls);\n" +
                "\t\t}\n" +
                "\t}\n" +
                "})()");
    }

    /**
     * Makes each anchor's click call injectedObject.textClick with the anchor's type and item_pk
     * attributes.
     */
    private void loadTextClickJS() {
        //点击文字,售价，申购
        webView.loadUrl("javascript:(function(){" +
                "var objs =document.getElementsByTagName(\"a\");" +
                "for(var i=0;i<objs.length;i++){" +
                "objs[i].onclick=function(){" +
                "window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));" +
                "}" +
                "}" +
                "})()");
    }


    /**
     * 处理网页长图的问题
     */
    private boolean handleLongImage() {
        // Only a long press on an image, or on an image inside a link, opens the image viewer,
        // with the same URL passed for both arguments. Returning false for other targets lets the
        // WebView handle the long press as usual.
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String picUrl = hitTestResult.getExtra();
            ImagePagerActivity.start(this, picUrl, picUrl);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 分享h5页面
     */
    private void shareWebInfo() {
        // Builds the share card from mShareInfo's link, title, image and description, then opens
        // the share panel with five targets; every callback in mUMShareListener is empty.
        if (null == mShareInfo) {
            return;
        }
        UMWeb web = new UMWeb(mShareInfo.mLinkUrl);
        web.setTitle(mShareInfo.mTitle);
        web.setThumb(new UMImage(this, mShareInfo.mImage));
        web.setDescription(mShareInfo.mDescription);

        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mUMShareListener).open();
    }

    /**
     * 监听网页关闭全屏
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Makes a full-screen view and its black holder fill the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * The page's full-screen view is placed inside a black FullscreenHolder on the window's decor
     * view and the status bar is hidden. customView being non-null marks full-screen mode for
     * hideCustomView, onKeyDown and the OptClose handler.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);

        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Paints black behind the full-screen view and returns true from onTouchEvent, so touches that
     * reach it are consumed and do not pass to the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }


    }

    /**
     * 全屏 关闭定制视图
     */
    private void hideCustomView() {
        // Undoes showCustomView in reverse: shows the status bar, removes the holder and clears
        // the references. The stored callback is then told the view is hidden, and the WebView is
        // made visible.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is both the value and the mask, so visible=true clears the flag and
        // visible=false sets it, without touching other window flags.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 判断Url
     *
     * @param url web地址
     */
    private void loadUrl(String url) {
        // The loading dialog is created once, reused, and shown before routing, even when the URL
        // goes to another screen or is not loaded. onProgressChanged at 100, onReceivedError and
        // onStop close it.
        if (null == customDialog) {
            customDialog = new CustomDialog(this, R.style.LoadingDialogStyle);
        }
        customDialog.show();

        // A string with no colon is treated as not being a URL and nothing is loaded.
        if (!url.contains(":")) {
            //不是 URL 地址
            return;
        }
        // Applies the same scheme routing as shouldOverrideUrlLoading to the first URL and to the
        // URL returned from login.
        String protocol = url.substring(0, url.indexOf(":"));
        String urlPage = UrlAnalysis.UrlPage(url); //url截取登录前的字段
        Map<String, String> map = UrlAnalysis.URLRequest(url);//url参数

        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        int hittype = hitTestResult.getType();

        if (protocol.equals("lease")) {
            if (urlPage.contains("lease://login")) {
                should_close_after_login_fail = map.get("close");
                Router.startActivity(this, url);
            } else if (!LoginUtil.isLogin() && TextUtils.equals(map.get("login"), "1")) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("url", url);
                loginIntent.putExtra("type", "web");
                startActivityForResult(loginIntent, 100);
            } else {
                Router.startActivity(this, url);
            }
        } else if (protocol.equals("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // When the hit-test reports no touched element, the URL is loaded into this WebView
            // instead of a new screen.
            if (hittype != WebView.HitTestResult.UNKNOWN_TYPE) {
                Router.startActivity(WebActivity.this, "lease://web?url=" + url.replace("&", "%26"));
            } else {
                webView.loadUrl(url);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialog is closed whenever the screen stops, so it is not still open when the
        // user comes back.
        if (null != customDialog && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Methods called by page JavaScript as window.OptBridge. They update shared fields and then
     * send their UI work to the main thread, either with runOnUiThread or as a message code for
     * mHandler.
     */
    @SuppressWarnings("unused")
    public final class OptBridge {
        @JavascriptInterface
        public void OptShare(String title, String content, String url, String image) {
            if (null == mShareInfo) {
                mShareInfo = new ShareInfo();
            }

            mShareInfo.mTitle = title;
            mShareInfo.mDescription = content;
            mShareInfo.mLinkUrl = url;
            mShareInfo.mImage = image;

            // Saves the share data and opens the share panel straight away on the UI thread.
            runOnUiThread(WebActivity.this::shareWebInfo);
        }

        @JavascriptInterface
        public void OptEnableShareBtn(String title, String content, String url, String image) {
            if (null == mShareInfo) {
                mShareInfo = new ShareInfo();
            }

            mShareInfo.mTitle = title;
            mShareInfo.mDescription = content;
            mShareInfo.mLinkUrl = url;
            mShareInfo.mImage = image;

            // Saves the share data but only shows the share icon (message 2000); the panel opens
            // when the user taps it.
            Message msg = new Message();
            msg.what = 2000;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void OptEnableWebBtn(String title, String url) {
            // Saves the custom button's title and link, then sends message 3000 to show the
            // button. A tap on it calls handleAction with the saved link.
            if (null == mWebButton) {
                mWebButton = new WebButton();
            }

            mWebButton.mTitle = title;
            mWebButton.mLinkUrl = url;

            Message msg = new Message();
            msg.what = 3000;
            mHandler.sendMessage(msg);
        }

        /**
         * Message 1000: leaves full screen first, otherwise goes back in the page history, and
         * finishes the screen only when there is no history.
         */
        @JavascriptInterface
        public void OptClose() {
            Message msg = new Message();
            msg.what = 1000;
            mHandler.sendMessage(msg);
        }

        /**
         * Maps the page's notification names to bus events. Example: "webReload" posts
         * EVENT_REFRESH_WEB_INFO, which reloadWeb handles; unknown names post nothing.
         */
        @JavascriptInterface
        public void OptSendNotification(String type) {

            if (type.equals("webReload")) {
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_WEB_INFO);
                return;
            }
            if (type.equals("userInfoRefresh")) {
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                return;
            }
            if (type.equals("Share")) {
                EventBus.getDefault().post(EventConfig.EVENT_WEB_BUTTON_SHARE);
                return;
            }
            if (type.equals("Sign")) {
                EventBus.getDefault().post(EventConfig.EVENT_WEB_BUTTON_SIGN);
            }
        }

        /**
         * The order JSON string rides in msg.obj; 4000 leads to handleEntrustBuyInfo and 5000 to
         * handleEntrustTransfer.
         */
        @JavascriptInterface
        public void buy(String param) {
            Message msg = new Message();
            msg.what = 4000;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void sell(String param) {
            Message msg = new Message();
            msg.what = 5000;
            msg.obj = param;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so its messages run on
     * the main looper, where view changes are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each code is tested separately; the codes are distinct, so a message runs a single
            // branch.
            if (msg.what == 1000) {
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (null != webView) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            WebActivity.this.finish();
                        }
                    } else {
                        WebActivity.this.finish();
                    }
                }
            }

            if (msg.what == 2000) {
                webIvShare.setVisibility(View.VISIBLE);
            }

            if (msg.what == 3000) {
                //控制自定按钮
                webTvCtrl.setText(mWebButton.mTitle);
                webTvCtrl.setVisibility(View.VISIBLE);
            }

            if (msg.what == 4000) {
                //控制按钮
                handleEntrustBuyInfo((String) msg.obj);
            }

            if (msg.what == 5000) {
                //控制按钮
                handleEntrustTransfer((String) msg.obj);
            }
        }
    };

    /**
     * 分享按钮
     */
    @OnClick(R.id.web_iv_share)
    public void onShare() {
        shareWebInfo();
    }


    /**
     * 委托交易
     */
    boolean isEntrust;//是否委托
    /**
     * Order state shared between the dialogs, the password check and the order tasks; isEntrustBuy
     * chooses the buy task when true and the transfer task when false.
     */
    private boolean isEntrustBuy;//委托方式（转让-false；求购-true）
    /**
     * "2" from open_state means the market is closed, and the order flow stops with a notice.
     */
    String state = "0";//项目开盘状态
    private String name;//项目名称
    private String code;//项目代码
    private String defaultPrice;//默认委托价格
    private String upPrice;//上限价格
    private String downPrice;//下限价格
    private String cardinality;//价格最小浮动
    private String sellServiceRate;//转让手续费比例
    private String buyServiceRate;//求购手续费比例
    private String holderNumber;//持有份额
    private String availableNumber;//可购份额
    /**
     * price and number come from the order dialog and are sent with id by runEntrustBuyTask or
     * runEntrustTransferTask.
     */
    private String price;//委托定价
    private String number;//委托份数


    @OnClick(R.id.web_tv_ctrl)
    public void onText() {
        webBtnInfo();
    }

    /**
     * 控制按钮
     */
    private void webBtnInfo() {
        // Nothing happens until a page has called OptEnableWebBtn and supplied the button data.
        if (null == mWebButton) {
            return;
        }
        handleAction(mWebButton.mLinkUrl);
    }

    /**
     * 控制自定义按钮信息
     */
    private WebButton mWebButton;

    /**
     * The back key leaves full screen first, then walks back through page history, and only then
     * leaves the screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
                return true;
            } else if ((webView != null) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * gallery pick and 1 for the camera.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    /**
     * Pending page upload callbacks: mUploadMsg takes a single Uri and mUploadMessageForAndroid5
     * takes an array. Each is answered and then set to null, whether the user picks, captures or
     * cancels.
     */
    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent origin) {
        // Share results are passed to the share SDK first, because this method is the only place
        // activity results arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, origin);
        // Any result other than RESULT_OK, including a cancelled login (code 100), answers both
        // pending upload callbacks with null and returns, so no file is sent and no URL is
        // reloaded.
        if (resultCode != RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        // Must be the same path imageCapture writes to, because the captured photo is read back
        // from here.
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

        // For the array callback, a capture sends the file's Uri if the file exists, and a pick
        // sends the returned data Uri. An empty array is sent when neither is present.
        if (mUploadMessageForAndroid5 != null) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (photoFile.exists()) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        Uri result = origin == null ? null : origin.getData();
                        if (mUploadMessageForAndroid5 != null) {
                            if (result != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The callback answers once; a later result must not reach it again.
            mUploadMessageForAndroid5 = null;
        }
        if (mUploadMsg != null) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (photoFile.exists()) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(photoFile));
                    } else {
                        mUploadMsg.onReceiveValue(null);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    Uri result = origin != null ? origin.getData() : null;
                    try {
                        mUploadMsg.onReceiveValue(result);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    break;
            }
            mUploadMsg = null;
        }
        // Code 100 is the login launched for a login=1 link. The url extra from the result is
        // loaded again with the now logged-in user's parameters.
        if (requestCode == 100) {
            url = origin.getStringExtra("url");
            loadUrl(ParamUtil.urlAddUserInfo(url));
        }

    }

    /**
     * Answers both upload callbacks with null when the source dialog is cancelled or the camera
     * permission is refused, so the page's file request does not stay pending.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    /**
     * Older chooser entry with a single-Uri callback; the accept type is ignored and the same
     * two-option dialog is shown.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }


    /**
     * Asks for a source. Item 0 is the gallery pick and any other item is the camera, which starts
     * at once when both the camera and storage permissions are granted, and otherwise asks for
     * them with code 300.
     */
    public void showOptions() {
        DialogInterface.OnCancelListener cancelListener = new ReOnCancelListener();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    if (ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        imageCapture();
                    } else {
                        ActivityCompat.requestPermissions(WebActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                    }
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(cancelListener);
        builder.setTitle("选择图片");
        builder.setItems(new CharSequence[]{"相册", "拍照"}, listener);
        builder.show();

    }

    /**
     * 拍照
     */
    private void imageCapture() {
        // The photo goes to temp.jpg in external storage, the same file onActivityResult checks.
        File photoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        Intent captureIntent;
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(this, "com.brirozo.lease.fileProvider", photoFile);

        } else {
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = Uri.fromFile(photoFile);
        }

        // With EXTRA_OUTPUT the camera writes the full image to the file, so onActivityResult
        // reads the file instead of the returned intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(captureIntent, REQUEST_CODE_IMAGE_CAPTURE);
    }


    /**
     * 下载支持
     *
     * @param mWebView 网络页面控件
     */
    private void supportDownload(WebView mWebView) {
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * 下载
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        /**
         * Downloads are passed to whatever app handles ACTION_VIEW for the URL; the WebView
         * downloads nothing itself.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);//交给系统处理下载
        }
    }


    /*----------------------------网页中的交易指令---------------------------------*/

    /**
     * 求购
     *
     * @param sign info
     */
    private void handleEntrustBuyInfo(String sign) {
        // Buy flow: checks login, real-name status and risk evaluation in that order, stopping at
        // the first failure and routing to the matching screen. It then reads the order JSON into
        // fields, stops on a closed market or zero available quantity, and opens the buy dialog.
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        Log.d("handleEntrust", "handleEntrustBuyInfo: ========>" + sign);
        if (!LoginUtil.isLogin()) {
            //未登录
            Router.startActivity(this, "lease://login");
            return;
        }

        if (!hasRealVerify) {
            //未实名
            ToastUtil.showShort(this, "请先进行实名认证!");
            Router.startActivity(this, "lease://auth");
            return;
        }

        // When the evaluation URL is set, it is opened in a new WebActivity with & replaced by
        // %26, so its query stays inside the url parameter.
        if (!hasBeenEvaluated) {
            //未风险评测
            ToastUtil.showShort(this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(evaluationUrl)) {
                String url = evaluationUrl.replace("&", "%26");
                Router.startActivity(this, "lease://web?url=" + url);
            }
            return;
        }

        // Missing JSON keys fall back to defaults from string resources, and id falls back to "1".
        // If the string is not valid JSON, the flow stops after logging.
        try {
            JSONObject jo = new JSONObject(sign);
            state = jo.isNull("open_state") ? "0" : jo.getString("open_state");
            id = jo.isNull("id") ? "1" : jo.getString("id");
            name = jo.isNull("stock_name") ? SourceUtil.getString(R.string.default_name) : jo.getString("stock_name");
            code = jo.isNull("stock_code") ? SourceUtil.getString(R.string.default_code) : jo.getString("stock_code");
            downPrice = jo.isNull("price_floor") ? SourceUtil.getString(R.string.default_down_price) : jo.getString("price_floor");
            upPrice = jo.isNull("price_upper") ? SourceUtil.getString(R.string.default_up_price) : jo.getString("price_upper");
            defaultPrice = jo.isNull("price") ? SourceUtil.getString(R.string.default_realtime_price) : jo.getString("price");
            cardinality = jo.isNull("plus_type") ? SourceUtil.getString(R.string.default_cardinality) : jo.getString("plus_type");
            buyServiceRate = jo.isNull("buyer_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : jo.getString("buyer_service_charge_rate");
            sellServiceRate = jo.isNull("seller_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : jo.getString("seller_service_charge_rate");
            availableNumber = jo.isNull("buy_number") ? SourceUtil.getString(R.string.default_available_number) : jo.getString("buy_number");
        } catch (Exception e) {
            Log.d("handleEntrust", "handleEntrustBuyInfo: Exception========>" + sign);
            e.printStackTrace();
            return;
        }

        // Checked after parsing because open_state comes from the same JSON; any value other than
        // "2" continues.
        if (TextUtils.equals(state, "2")) {
            //已闭市
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }

        // buy_number must be an integer string; a value of 0 or below means the holding limit is
        // reached and no dialog opens.
        if (Integer.parseInt(availableNumber) <= 0) {
            //无可购份额
            showDetermineDialog("系统提示", "当前项目持有份额已达到上限，无法继续购买");
            return;
        }

        // The arguments must be numeric strings, since they are parsed here without a guard. The
        // callback receives the chosen currentPrice and currentNum together with totalNoCharge and
        // charge, which feed the confirmation dialog.
        AskBuyDialog(Integer.parseInt(cardinality),
                name,
                code,
                Double.parseDouble(showMoney(defaultPrice)),
                Double.parseDouble(showMoney(downPrice)),
                Double.parseDouble(showMoney(upPrice)),
                Double.parseDouble(showMoney(availableBalance)),
                Integer.parseInt(availableNumber),
                Double.parseDouble(buyServiceRate),
                entrustBuy -> {
                    DismissTransferPurchaseDialog();
                    // Stored in fields because the order task runs later, after the password
                    // check, not within this callback.
                    price = entrustBuy.get("currentPrice").getAsString();
                    number = entrustBuy.get("currentNum").getAsString();
                    ConfirmDialog("求购",
                            name,
                            code,
                            entrustBuy.get("totalNoCharge").getAsDouble(),
                            entrustBuy.get("charge").getAsDouble(),
                            trueMoney -> {
                                //可用资金充足
                                if (trueMoney < Double.parseDouble(availableBalance)) {
                                    // Buying requires the confirmed amount to be strictly below
                                    // the balance. Example: amount 100.00 against balance 100.00
                                    // leads to the recharge prompt.
                                    isEntrust = true;
                                    isEntrustBuy = true;
                                    // With a pay password already set, the password keypad opens;
                                    // otherwise the user is offered the pay-password setup route.
                                    if (User.isSettingPayPwd) {
                                        listenerSecret();
                                    } else {
                                        showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", view -> {
                                            Router.startActivity(this, "lease://pay_pwd");
                                            tipsDialog.dismiss();
                                        });
                                    }
                                } else {
                                    // "去充值" closes the prompt and every buy/sell dialog before
                                    // routing to recharge.
                                    showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值!", "取消", "去充值", view -> tipsDialog.dismiss(), view -> {
                                        tipsDialog.dismiss();
                                        DismissAllBuySaleDialog();
                                        Router.startActivity(this, "lease://recharge");
                                    });
                                }
                            });
                });
    }

    /**
     * 转让
     *
     * @param sign info
     */
    private void handleEntrustTransfer(String sign) {
        // Sell flow: the same gate order as buying, but sale_number gives the sellable quantity,
        // the seller rate is used, and there is no balance check after confirmation.
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        Log.d("handleEntrust", "handleEntrustTransfer: ========>" + sign);

        if (!LoginUtil.isLogin()) {
            //未登录
            Router.startActivity(this, "lease://login");
            return;
        }

        if (!hasRealVerify) {
            //未实名
            ToastUtil.showShort(this, "请先进行实名认证!");
            Router.startActivity(this, "lease://auth");
            return;
        }

        if (!hasBeenEvaluated) {
            //未风险评测
            ToastUtil.showShort(this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(evaluationUrl)) {
                String url = evaluationUrl.replace("&", "%26");
                Router.startActivity(this, "lease://web?url=" + url);
            }
            return;
        }

        try {
            JSONObject jo = new JSONObject(sign);
            state = jo.isNull("open_state") ? "0" : jo.getString("open_state");
            id = jo.isNull("id") ? "1" : jo.getString("id");
            name = jo.isNull("stock_name") ? SourceUtil.getString(R.string.default_name) : jo.getString("stock_name");
            code = jo.isNull("stock_code") ? SourceUtil.getString(R.string.default_code) : jo.getString("stock_code");
            downPrice = jo.isNull("price_floor") ? SourceUtil.getString(R.string.default_down_price) : jo.getString("price_floor");
            upPrice = jo.isNull("price_upper") ? SourceUtil.getString(R.string.default_up_price) : jo.getString("price_upper");
            defaultPrice = jo.isNull("price") ? SourceUtil.getString(R.string.default_realtime_price) : jo.getString("price");
            cardinality = jo.isNull("plus_type") ? SourceUtil.getString(R.string.default_cardinality) : jo.getString("plus_type");
            buyServiceRate = jo.isNull("buyer_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : jo.getString("buyer_service_charge_rate");
            sellServiceRate = jo.isNull("seller_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : jo.getString("seller_service_charge_rate");
            holderNumber = jo.isNull("sale_number") ? SourceUtil.getString(R.string.default_holder_number) : jo.getString("sale_number");
        } catch (Exception e) {
            Log.d("handleEntrust", "handleEntrustTransfer: Exception========>" + sign);
            e.printStackTrace();
            return;
        }

        if (TextUtils.equals(state, "2")) {
            //已闭市
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }

        // A quantity of 0 or below means nothing can be sold yet; the notice says shares bought
        // today can only be sold the next day.
        if (Integer.parseInt(holderNumber) <= 0) {
            //无可卖份额
            showDetermineDialog("系统提示", "您好，当前项目没有可卖的份额！\n提示：T+1交易，\n即今天买入的份额，明天才可以抛售！");
            return;
        }

        TransferDialog(Integer.parseInt(cardinality),
                name,
                code,
                Double.parseDouble(showMoney(defaultPrice)),
                Double.parseDouble(showMoney(downPrice)),
                Double.parseDouble(showMoney(upPrice)),
                Double.parseDouble(showMoney(availableBalance)),
                Integer.parseInt(holderNumber),
                Double.parseDouble(sellServiceRate),
                entrustTransfer -> {
                    DismissTransferPurchaseDialog();
                    price = entrustTransfer.get("currentPrice").getAsString();
                    number = entrustTransfer.get("currentNum").getAsString();
                    ConfirmDialog("转让",
                            name,
                            code,
                            entrustTransfer.get("totalNoCharge").getAsDouble(),
                            entrustTransfer.get("charge").getAsDouble(),
                            trueMoney -> {
                                // Marks a pending sell, so VerifyPasswordTask runs
                                // runEntrustTransferTask after the password passes.
                                isEntrust = true;
                                isEntrustBuy = false;
                                if (User.isSettingPayPwd) {
                                    listenerSecret();
                                } else {
                                    showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", view -> {
                                        Router.startActivity(this, "lease://pay_pwd");
                                        tipsDialog.dismiss();
                                    });
                                }
                            });
                });
    }

    /**
     * 监听密码输入
     */
    private void listenerSecret() {
        // Shows the keypad, then verifies as soon as the typed password reaches 6 characters;
        // onInputFinish does nothing.
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String passWord) {
                if (passWord.length() == 6) {
                    // 输入满6位后验证密码
                    runVerifyTask(passWord);
                }
            }

            @Override
            public void onInputFinish(String passWord) {

            }
        });
    }

    /**
     * task：验证密码
     *
     * @param passWord pass word
     */
    private void runVerifyTask(String passWord) {
        // The password is sent as the "password" form field to the verify API.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("password", passWord);
        new VerifyPasswordTask().execute(hashMap);
    }


    /**
     * task：转让
     */
    private void runEntrustTransferTask() {
        // Sends stock_id, price and number from the fields filled during the dialog flow.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stock_id", id);
        hashMap.put("price", price);
        hashMap.put("number", number);
        new EntrustTransferTask().execute(hashMap);
    }

    /**
     * task：求购
     */
    private void runEntrustBuyTask() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stock_id", id);
        hashMap.put("price", price);
        hashMap.put("number", number);
        new EntrustBuyTask().execute(hashMap);
    }

    /*******************************************************************************************************
     * ****************************************** 服务器交互任务 *******************************************
     *******************************************************************************************************/

    /**
     * Task：验证密码
     */
    private class VerifyPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        /**
         * The loading dialog covers the verification and is closed in onPostExecute before the
         * result is read.
         */
        @Override
        protected void onPreExecute() {
            if (null != loading) {
                loading.show();
            }
        }

        @Override
        @SafeVarargs
        protected final Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // HttpUtil results are read as [success flag, message, payload]. The fallback
                // array has the same shape, so a thrown request shows the no-network message
                // instead of crashing onPostExecute.
                return HttpUtil.postHttp(WebActivity.this, ApiConfig.VerifyPayPwdApi, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            if (null != loading && loading.isShowing()) {
                loading.dismiss();
            }
            // On success the keypad closes and the buy or sell task starts according to
            // isEntrustBuy. On failure the typed digits are cleared and the server message is
            // shown.
            boolean isSuccess = (Boolean) objects[0];
            if (isSuccess) {
                //密码验证成功
                cancelSecretDialog();
                if (isEntrust) {
                    if (isEntrustBuy) {
                        runEntrustBuyTask();//求购
                    } else {
                        runEntrustTransferTask();//转让
                    }
                }
            } else {
                //密码验证错误
                cleanSecret();
                ToastUtil.showShortToast(WebActivity.this, objects[1].toString());
            }
        }
    }


    /**
     * Task：转让
     */
    private class EntrustTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        @SafeVarargs
        protected final Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // Posts the sell order. On success, onPostExecute closes the order dialogs, shows
                // a success dialog and posts EVENT_REFRESH_MINE_INFO.
                return HttpUtil.postHttp(WebActivity.this, ApiConfig.EntrustTransferApi, hashMaps[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            boolean isSuccess = (boolean) objects[0];
            if (isSuccess) {
                DismissAllBuySaleDialog();
                showImgDialog("委托转让成功！",
                        name + "\n" + code,
                        "平台将帮你进行自动匹配交易！");
                // Lets other screens refresh their user data after a successful order.
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(WebActivity.this, objects[1].toString());
            }
        }
    }

    /**
     * Task：求购
     */
    private class EntrustBuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        @SafeVarargs
        protected final Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // Same flow as EntrustTransferTask, but posts to the purchase endpoint.
                return HttpUtil.postHttp(WebActivity.this, ApiConfig.EntrustPurchaseApi, hashMaps[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            boolean isSuccess = (boolean) objects[0];
            if (isSuccess) {
                DismissAllBuySaleDialog();
                showImgDialog("委托求购成功！",
                        name + "\n" + code,
                        "平台将帮你进行自动匹配交易！");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(WebActivity.this, objects[1].toString());
            }
        }
    }


    /**
     * 长按访问事件
     */

    private void longClickAction(WebView webView) {
        // Long-press listener that returns false (not handled) for a null or unknown hit-test
        // result and true for every other type.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result == null) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    String img_url = result.getExtra();
                }
                return true;
            }
        });
    }

    /**
     * 服务器交互任务：拉取数据
     */
    private class DataNewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // Fetches fresh user details with an empty parameter map. On success the payload
                // (index 2) goes to updateUserDetail; on failure the message (index 1) is shown.
                return HttpUtil.postHttp(WebActivity.this, ApiConfig.getDataNew, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            boolean isSuccess = (boolean) objects[0];
            if (isSuccess) {
                //刷新数据成功
                updateUserDetail(objects[2].toString());
            } else {
                //请求失败
                showToast(objects[1].toString());
            }
        }
    }
}
