/*
 * Tests the web screen that the web route opens by reaching into the platform WebView it wraps.
 * engine takes that WebView, page wraps it in Robolectric's shadow to read loaded URLs and
 * installed clients, and bridge fetches the object registered as OptBridge so the tests can call
 * it as the page's script would. The tests cover the id and token appended to the address, file
 * chooser answers, image long presses, lease links, trades through the dialogs down to the pay
 * password, the share and title buttons, fullscreen video and closing.
 */
package com.brirozo.lease.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.lease.testing.Api;
import com.brirozo.lease.R;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.view.image.ImagePagerActivity;
import com.brirozo.lease.widget.dialog.BuySaleConfirmDialog;
import com.brirozo.lease.widget.dialog.ImageDialog;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The trade description the page hands to the bridge's buy and sell as a JSON string; the
     * trade tests expect an order of 100 at 10.00 to come from it.
     */
    private static final String TRADE = "{\"open_state\":\"1\",\"id\":\"1\",\"stock_name\":\"濠寓科技\",\"stock_code\":\"HY0001\","
            + "\"price_floor\":\"9.00\",\"price_upper\":\"11.00\",\"price\":\"10.00\",\"plus_type\":\"100\","
            + "\"buyer_service_charge_rate\":\"0.003\",\"seller_service_charge_rate\":\"0.003\",\"buy_number\":\"1000\",\"sale_number\":\"5000\"}";

    /** Logs the demo account in as the login screen does: its user info, then its details. */
    private static JSONObject login() throws Exception {
        // Api.login returns the stored user, whose userInfo JSON carries the id and token that the
        // web screen appends.
        return new JSONObject(Api.login("13800138000").userInfo);
    }

    /** The web screen as the route "lease://web?url=..." opens it. */
    private static WebActivity open(String url) {
        // Escaping each ampersand keeps the page's own query, such as a second parameter, inside
        // the url parameter instead of it being split off as a route parameter.
        return start("lease://web?url=" + url.replace("&", "%26"));
    }

    private static android.webkit.WebView engine(WebActivity activity) {
        // The WebView is the first child of the web_wv container, so it is reached through the
        // container rather than by an id of its own.
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.web_wv)).getChildAt(0);
    }

    private static ShadowWebView page(WebActivity activity) {
        return shadowOf(engine(activity));
    }

    private static WebActivity.OptBridge bridge(WebActivity activity) {
        // This is the object the screen registered under that name, so calling it here runs the
        // same code that a call from the page's script would.
        return (WebActivity.OptBridge) page(activity).getJavascriptInterface("OptBridge");
    }

    @Test
    public void routeLoadsTheAddressWithTheUsersIdAndToken() throws Exception {
        JSONObject user = login();
        String url = TestApp.server().root() + "/page/news?id=1";
        WebActivity activity = open(url);
        // The id and token are joined after the page's own query with &, so id=1 keeps its place
        // first.
        assertEquals(url + "&user_id=" + user.getString("id") + "&token=" + user.getString("token"),
                page(activity).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, engine(activity).getSettings().getMixedContentMode());
    }

    @Test
    public void aPhotoTakenForThePageIsHandedOverOnce() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        List<Object> answers = new ArrayList<>();
        // The null params cast picks the Uri-array overload, and the later call with a String
        // picks the single-Uri one.
        activity.openFileChooserCallBack((ValueCallback<Uri[]>) answers::add, (WebChromeClient.FileChooserParams) null);
        // Each result answers only the callback pending at that moment, so two requests with two
        // results must give exactly two answers, none repeated.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.openFileChooserCallBack((ValueCallback<Uri>) answers::add, "image/*");
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(2, answers.size());
    }

    @Test
    public void aCameraRefusedForThePageAnswersItWithNoPhoto() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        List<Object> answers = new ArrayList<>();
        activity.openFileChooserCallBack((ValueCallback<Uri[]>) answers::add, (WebChromeClient.FileChooserParams) null);
        // Item 1 of the chooser dialog is the camera choice, which asks for permissions with
        // request code 300.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(300, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // Both permissions are denied; the page must then get a single null answer and no camera
        // screen may start.
        activity.onRequestPermissionsResult(300, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList(null), answers);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reloadAfterLoginReplacesTheGuestsIdAndToken() throws Exception {
        String url = TestApp.server().root() + "/page/news?id=1";
        WebActivity activity = open(url);
        assertEquals(url + "&user_id=-1&token=-1", page(activity).getLastLoadedUrl());
        JSONObject user = login();
        // webReload rebuilds the address from the user stored now, replacing the -1 id and token
        // the guest page loaded with.
        bridge(activity).OptSendNotification("webReload");
        assertEquals(url + "&user_id=" + user.getString("id") + "&token=" + user.getString("token"),
                page(activity).getLastLoadedUrl());
    }

    @Test
    public void longPressOnAnImageOpensTheViewer() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        String image = TestApp.server().root() + "/static/share.png";
        // Sets what the WebView reports under the finger, an image at that address, which the
        // long-click listener reads.
        page(activity).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, image));
        page(activity).getOnLongClickListener().onLongClick(engine(activity));
        Intent viewer = next(activity, ImagePagerActivity.class);
        assertEquals(image, viewer.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void leaseLinkInThePageOpensItsScreen() {
        WebActivity activity = open(TestApp.server().root() + "/page/news?id=1");
        // A true result means the screen handled the lease link itself instead of loading it in
        // the page.
        assertTrue(page(activity).getWebViewClient().shouldOverrideUrlLoading(engine(activity), "lease://login"));
        next(activity, LoginActivity.class);
    }

    /** The page asks to buy or sell 濠寓科技; the user takes the dialogs' defaults (100 at 10.00) and pays. */
    private static String trade(boolean buy) throws Exception {
        login();
        WebActivity activity = open(TestApp.server().root() + "/page/stock?id=1");
        if (buy) {
            bridge(activity).buy(TRADE);
        } else {
            bridge(activity).sell(TRADE);
        }
        // The first dialog's next button accepts its default amount and price; the confirm dialog
        // needs its agreement box ticked before its own next button goes on.
        tap(shown(TransferPurchaseDialog.class).findViewById(R.id.tvNext));
        Dialog confirm = shown(BuySaleConfirmDialog.class);
        tap(confirm.findViewById(R.id.cbAgreement));
        tap(confirm.findViewById(R.id.tvNext));
        // The demo account's pay password; the image dialog shown afterwards marks the order as
        // placed.
        payPassword("123456");
        shown(ImageDialog.class);
        // Reads the first entrusted order the server lists and joins its deal type, code, amount
        // and unit price with spaces, so that a single string comparison checks all four.
        JSONObject order = ((JSONArray) Api.call(ApiConfig.quoted)).getJSONObject(0);
        return order.getString("deal_type") + " " + order.getString("stock_code") + " "
                + order.getString("quoted_number") + " " + order.getString("unit_price");
    }

    @Test
    public void bridgeBuyPlacesAnEntrustedBuy() throws Exception {
        assertEquals("委托买入 HY0001 100 10.00", trade(true));
    }

    @Test
    public void bridgeSellPlacesAnEntrustedSell() throws Exception {
        assertEquals("委托卖出 HY0001 100 10.00", trade(false));
    }

    @Test
    public void bridgeBuyWhenNotLoggedInOpensLogin() {
        // With no login, the bridge call sends the user to the login screen instead of opening the
        // trade dialog.
        WebActivity activity = open(TestApp.server().root() + "/page/stock?id=1");
        bridge(activity).buy(TRADE);
        next(activity, LoginActivity.class);
    }

    @Test
    public void shareAndTitleBarButton() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        String page = TestApp.server().root() + "/page/doc?name=sign";
        bridge(activity).OptEnableShareBtn("濠寓", "百元房东", TestApp.server().root() + "/page/share", "");
        bridge(activity).OptEnableWebBtn("签到", page);
        // The share button becomes visible only once the bridge call has been handled, hence the
        // wait.
        Wait.until(() -> activity.findViewById(R.id.web_iv_share).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.web_iv_share));
        // The started intent is a chooser wrapping the share intent, so the text is read from its
        // EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/page/share"));
        View button = activity.findViewById(R.id.web_tv_ctrl);
        assertEquals("签到", text(button));
        tap(button);
        assertEquals(page, next(activity).getStringExtra("url"));
    }

    @Test
    public void backOverAFullscreenVideoClosesOnlyTheVideo() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        List<Object> hidden = new ArrayList<>();
        page(activity).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden.add(true));
        // A full press, down then up, must hide the video exactly once and leave the screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, hidden.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeFinishesTheScreen() {
        WebActivity activity = open(TestApp.server().root() + "/page/share");
        bridge(activity).OptClose();
        Wait.until(activity::isFinishing);
    }
}
