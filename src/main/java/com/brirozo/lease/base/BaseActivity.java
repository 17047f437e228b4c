package com.brirozo.lease.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.User;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.widget.dialog.BuySaleConfirmDialog;
import com.brirozo.lease.widget.dialog.BuySaleDialog;
import com.brirozo.lease.widget.dialog.ImageDialog;
import com.brirozo.lease.widget.dialog.TipsDialog;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;
import com.google.gson.JsonObject;
import com.rallaria.router.Router;
import com.rallaria.router.VerifiedActivityHelper;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.math.BigDecimal;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout from setLayoutId(), binds the views, fills the
 * RouterField fields from the route, registers with EventBus, then runs initView, initData and
 * setListener. Also holds the tip, trade and pay-password dialogs that the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept for subclasses that restore state in initView or initData.
     */
    protected Bundle savedInstanceState;
    protected TipsDialog tipsDialog;
    private Unbinder unbinder;
    private KeyboardDialog keyboardDialog;
    private BuySaleDialog buySaleDialog;
    private TransferPurchaseDialog transferPurchaseDialog;
    private BuySaleConfirmDialog confirmDialog;

    protected abstract int setLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Order matters. Views must exist before binding, and route fields and bound views must be
        // set before initView and initData use them.
        setContentView(setLayoutId());
        unbinder = ButterKnife.bind(this);
        Router.inject(this);
        // EventBus refuses to register a class with no @Subscribe method. The base onMessageEvent
        // gives every screen one.
        EventBus.getDefault().register(this);
        requestPermission();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views, so a task that finishes after destroy and touches them
        // sees null.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null when onCreate failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The hooks below run once each from onCreate, in this order: requestPermission, initView,
     * initData, setListener.
     */
    protected void requestPermission() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    /**
     * Events are plain strings that screens compare against EventConfig constants. This is called
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    /**
     * The toolbar's home arrow set up by setStatusBarMode goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public void showToastLong(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    /**
     * Colours the status bar, with light icons on a dark colour (lightIcons true) or dark icons on
     * a light one, and makes the toolbar the action bar with a back arrow.
     */
    protected void setStatusBarMode(boolean lightIcons, Toolbar toolbar, int colorRes) {
        MyStatusBarUtil.setStatusBarColor(this, colorRes);
        // The light-status-bar flag exists only from API 23. Below that, the icon colour stays as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Clearing the flag gives light icons. Setting it gives dark icons. Other UI flags are
            // kept.
            decor.setSystemUiVisibility(lightIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * A white title bar whose left button closes the screen.
     */
    protected void initTitleBar(Activity activity, TitleBar titleBar) {
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftClickListener(v -> activity.finish());
    }

    protected void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, and nothing is hidden.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Opens an action: an http(s) address in the web screen (or its route when the router knows
     * the address), a "lease://..." address as it is, otherwise a route key such as "withdraw" or
     * "cancel_order?type=撤单".
     */
    public void handleAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            if (!Router.startActivity(this, action)) {
                Router.startActivity(this, Router.getScheme() + "://web?url=" + action.replace("&", "%26"));
            }
        } else if (action.startsWith(Router.getScheme() + "://")) {
            Router.startActivity(this, action);
        } else {
            // A bare route key gets the scheme in front, e.g. "withdraw" becomes
            // "<scheme>://withdraw".
            Router.startActivity(this, Router.getScheme() + "://" + action);
        }
    }

    /**
     * Runs an action that needs a verified user: logs in first, then the real-name check (which
     * carries the action on), else the action itself.
     */
    public void handleAuth(String action) {
        // A user who is not logged in goes to login, and the action is dropped. It is not resumed
        // afterwards.
        if (!LoginUtil.isLogin()) {
            Router.startActivity(this, Router.getScheme() + "://login");
            return;
        }
        // Counts as verified only when authentication_flag reads "1". A missing user, unreadable
        // details or an absent flag all count as unverified.
        boolean verified = false;
        try {
            User user = MainApp.getData().load(User.class, "User");
            JSONObject detail = new JSONObject(user.userDetailInfo);
            verified = TextUtils.equals("1", detail.isNull("authentication_flag") ? null : detail.getString("authentication_flag"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!verified) {
            new VerifiedActivityHelper().withAction(action).start(this);
        } else {
            handleAction(action);
        }
    }

    /**
     * A money text with two decimals, e.g. "1234.5" → "1234.50".
     */
    public String showMoney(String money) {
        try {
            // Rounds half up to two places, e.g. "0.125" becomes "0.13". Text that is not a number
            // comes back unchanged, and null comes back null.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * A money text with two decimals and its unit: with inUnits, amounts from ten thousand on are
     * shown in 万元 and from a hundred million on in 亿元; otherwise in 元.
     */
    public String showMoney(String money, boolean inUnits) {
        return money(money, inUnits);
    }

    /** showMoney(String, boolean) of the screens and of their fragments. */
    static String money(String money, boolean inUnits) {
        BigDecimal value;
        try {
            value = new BigDecimal(money.trim());
        } catch (Exception e) {
            return money;
        }
        // Without inUnits the amount always stays in 元, however large it is.
        String unit = "元";
        // Compared on the absolute value, so negative amounts switch units too. 亿 is checked
        // before 万. For example, "123456789" gives "1.23亿元" and "25000" gives "2.50万元".
        if (inUnits && value.abs().compareTo(new BigDecimal("100000000")) >= 0) {
            // Dividing by a power of ten always terminates, so divide without a scale cannot throw
            // here.
            value = value.divide(new BigDecimal("100000000"));
            unit = "亿元";
        } else if (inUnits && value.abs().compareTo(new BigDecimal("10000")) >= 0) {
            value = value.divide(new BigDecimal("10000"));
            unit = "万元";
        }
        // Rounding comes after the unit is chosen, so "9999.999" gives "10000.00元", not "1.00万元".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    // ---- tip dialogs ----

    /**
     * A tip with one 确定 button that closes it.
     */
    public void showDetermineDialog(String title, String message) {
        // The dismiss lambdas read tipsDialog when clicked, so they close whichever tip was shown
        // last.
        tipsDialog = new TipsDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setSingleButton(null, v -> tipsDialog.dismiss())
                .createSingleButtonDialog();
        tipsDialog.show();
    }

    /**
     * A tip with 确定 (runs the listener) and 取消 (closes it).
     */
    public void showDetermineCancelDialog(String title, String message, View.OnClickListener listener) {
        showTwoButtonDialog(title, message, "确定", "取消", listener, v -> tipsDialog.dismiss());
    }

    /**
     * A tip with two buttons: confirm (okText, okListener) and cancel (cancelText, cancelListener).
     */
    public void showTwoButtonDialog(String title, String message, String okText, String cancelText,
                                    View.OnClickListener okListener, View.OnClickListener cancelListener) {
        tipsDialog = new TipsDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .createTwoButtonDialog();
        tipsDialog.show();
    }

    /**
     * Asks to confirm: 确认 runs the listener, 取消 closes the tip.
     */
    public void showConfirmDialog(String title, String message, View.OnClickListener listener) {
        showTwoButtonDialog(title, message, "确认", "取消", listener, v -> tipsDialog.dismiss());
    }

    /**
     * The success picture with a title and a message.
     */
    public void showImgDialog(String title, String message) {
        new ImageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .createImageDialog()
                .show();
    }

    /**
     * The success picture with a title, a message and a note in orange.
     */
    public void showImgDialog(String title, String message, String orangeMessage) {
        new ImageDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setOrangMessage(orangeMessage)
                .createImageDialog()
                .show();
    }

    /**
     * A picture of one's choice with a title, a subtitle and a message.
     */
    public void showCustomImgDialog(int imageRes, String title, String subTitle, String message) {
        new ImageDialog.Builder(this)
                .setImageResource(imageRes)
                .setTitle(title)
                .setSubTitle(subTitle)
                .setMessage(message)
                .createImageDialog()
                .show();
    }

    // ---- pay-password keyboard ----

    public void showSecretDialog() {
        // One keyboard is reused for the screen's life. It is cleared on each show so earlier
        // digits do not carry over.
        if (keyboardDialog == null) {
            keyboardDialog = new KeyboardDialog(this);
        }
        keyboardDialog.clear();
        keyboardDialog.show();
    }

    public void cancelSecretDialog() {
        if (keyboardDialog != null) {
            keyboardDialog.dismiss();
        }
    }

    public void cleanSecret() {
        if (keyboardDialog != null) {
            keyboardDialog.clear();
        }
    }

    public void setSecretListener(KeyboardDialog.OnPasswordChangedListener listener) {
        // A listener may be set before the first show. The same instance is then the one shown.
        if (keyboardDialog == null) {
            keyboardDialog = new KeyboardDialog(this);
        }
        keyboardDialog.setOnPasswordChangedListener(listener);
    }

    // ---- trade dialogs ----

    public interface OnBuySaleListener {
        void onBuySale(JsonObject result);
    }

    public interface OnConfirmListener {
        void onDetermine(double total);
    }

    /**
     * Buying from a sell order: price, the funds available, how many the user may still buy and
     * the order's quantity, in lots of basis.
     */
    public void BuyDialog(int basis, String name, String code, double price, double balance,
                          int available, int number, double rate, OnBuySaleListener listener) {
        // A buy passes the funds and the number the user may still buy.
        buySaleDialog = new BuySaleDialog.Builder(this).createDialog("买入", basis, name, code, price,
                balance, available, number, rate, listener::onBuySale);
        buySaleDialog.show();
    }

    /**
     * Selling to a buy order: price, the user's holding and the order's quantity.
     */
    public void SaleDialog(int basis, String name, String code, double price, int holding,
                           int number, double rate, OnBuySaleListener listener) {
        // A sell has no funds, so 0 is passed for them, and the holding goes where a buy passes
        // the number it may still buy.
        buySaleDialog = new BuySaleDialog.Builder(this).createDialog("卖出", basis, name, code, price,
                0, holding, number, rate, listener::onBuySale);
        buySaleDialog.show();
    }

    /**
     * Offering shares for transfer at a price between down and up, starting at the lowest.
     */
    public void TransferDialog(int basis, String name, String code, double down, double up,
                               double balance, int holding, double rate, OnBuySaleListener listener) {
        transferPurchaseDialog = new TransferPurchaseDialog.Builder(this).createDialog("我要转让", basis,
                name, code, down, up, balance, holding, rate, listener::onBuySale);
        transferPurchaseDialog.show();
    }

    /**
     * Same as above, but the price starts at defaultPrice instead of the lowest.
     */
    public void TransferDialog(int basis, String name, String code, double defaultPrice, double down,
                               double up, double balance, int holding, double rate,
                               OnBuySaleListener listener) {
        transferPurchaseDialog = new TransferPurchaseDialog.Builder(this).createDialog("我要转让", basis,
                name, code, defaultPrice, down, up, balance, holding, rate, listener::onBuySale);
        transferPurchaseDialog.show();
    }

    /**
     * Asking to buy at a price between down and up, up to the number the user may still buy.
     */
    public void AskBuyDialog(int basis, String name, String code, double down, double up,
                             double balance, int available, double rate, OnBuySaleListener listener) {
        transferPurchaseDialog = new TransferPurchaseDialog.Builder(this).createDialog("我要求购", basis,
                name, code, down, up, balance, available, rate, listener::onBuySale);
        transferPurchaseDialog.show();
    }

    /**
     * Same as above, but the price starts at defaultPrice instead of the lowest.
     */
    public void AskBuyDialog(int basis, String name, String code, double defaultPrice, double down,
                             double up, double balance, int available, double rate,
                             OnBuySaleListener listener) {
        transferPurchaseDialog = new TransferPurchaseDialog.Builder(this).createDialog("我要求购", basis,
                name, code, defaultPrice, down, up, balance, available, rate, listener::onBuySale);
        transferPurchaseDialog.show();
    }

    /**
     * Confirms a trade of the given type (买入, 卖出, 转让, 求购) with its total and fee.
     */
    public void ConfirmDialog(String type, String name, String code, double totalNoCharge,
                              double charge, OnConfirmListener listener) {
        // Each call replaces confirmDialog, so only the latest one can be dismissed later.
        confirmDialog = new BuySaleConfirmDialog.Builder(this).createDialog(type, name, code,
                totalNoCharge, charge, listener::onDetermine);
        confirmDialog.show();
    }

    /**
     * Closes the latest dialog of each kind that has been shown. Kinds never shown are skipped.
     */
    public void DismissAllBuySaleDialog() {
        if (buySaleDialog != null) {
            buySaleDialog.dismiss();
        }
        DismissTransferPurchaseDialog();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void DismissTransferPurchaseDialog() {
        if (transferPurchaseDialog != null) {
            transferPurchaseDialog.dismiss();
        }
    }
}
