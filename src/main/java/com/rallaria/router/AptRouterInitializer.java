/*
 * Maps each route name to the activity class that opens for it, and hands an instance of itself to
 * Router.register when the class is first initialized. The keys are the hosts that the helper
 * classes pass to ActivityHelper, for example buy for BuyActivityHelper and AssetActivity for
 * AssetActivityHelper. A key renamed here must also be renamed in its helper, or that helper's URL
 * will name a route this table lacks. Some keys are short lowercase words and some repeat the
 * activity's simple class name; all are plain case-sensitive strings.
 */
package com.rallaria.router;

import android.app.Activity;

import com.brirozo.lease.activity.BindCardActivity;
import com.brirozo.lease.activity.BuyActivity;
import com.brirozo.lease.activity.CardInfoActivity;
import com.brirozo.lease.activity.DevelopActivity;
import com.brirozo.lease.activity.HallActivity;
import com.brirozo.lease.activity.HomeActivity;
import com.brirozo.lease.activity.LoginActivity;
import com.brirozo.lease.activity.MainActivity;
import com.brirozo.lease.activity.MineActivity;
import com.brirozo.lease.activity.MineProjectActivity;
import com.brirozo.lease.activity.ModifyAccountPasswordActivity;
import com.brirozo.lease.activity.ModifyPayPasswordActivity;
import com.brirozo.lease.activity.NativePayActivity;
import com.brirozo.lease.activity.NewsListActivity;
import com.brirozo.lease.activity.PayActivity;
import com.brirozo.lease.activity.ProductActivity;
import com.brirozo.lease.activity.RechargeActivity;
import com.brirozo.lease.activity.RecoverActivity;
import com.brirozo.lease.activity.RedeemActivity;
import com.brirozo.lease.activity.RegisterActivity;
import com.brirozo.lease.activity.RentalDetailsActivity;
import com.brirozo.lease.activity.SettingsActivity;
import com.brirozo.lease.activity.SuccessActivity;
import com.brirozo.lease.activity.TransferActivity;
import com.brirozo.lease.activity.VerifiedActivity;
import com.brirozo.lease.activity.WebActivity;
import com.brirozo.lease.activity.WithdrawActivity;
import com.brirozo.lease.activity.apply.BuyHouseActivity;
import com.brirozo.lease.activity.apply.ProjectApplyActivity;
import com.brirozo.lease.activity.asset.AssetActivity;
import com.brirozo.lease.activity.asset.AssetDetailActivity;
import com.brirozo.lease.activity.login.CheckPwdActivity;
import com.brirozo.lease.activity.login.LoginByPwdActivity;
import com.brirozo.lease.activity.login.SetNewPwdActivity;
import com.brirozo.lease.activity.login.VerificaCodeActivity;
import com.brirozo.lease.activity.project.CancelOrderActivity;
import com.brirozo.lease.activity.project.MyProApplyActivity;
import com.brirozo.lease.activity.project.ProDetailActivity;
import com.brirozo.lease.activity.project.ProOperateActivity;
import com.brirozo.lease.activity.project.SearchActivity;
import com.brirozo.lease.activity.project.TradeMarketActivity;

import java.util.Map;

public class AptRouterInitializer implements RouterInitializer {
    static {
        Router.register(new AptRouterInitializer());
    }

    /**
     * Adds 41 entries to the caller's map with Map.put, so an existing key is overwritten by the
     * class given here. Keys are compared exactly, so AssetActivity and assetactivity would be
     * different routes.
     */
    @Override
    public void init(Map<String, Class<? extends Activity>> routers) {
    routers.put("buyHouse", BuyHouseActivity.class);
    routers.put("publish", ProjectApplyActivity.class);
    routers.put("AssetActivity", AssetActivity.class);
    routers.put("AssetDetailActivity", AssetDetailActivity.class);
    routers.put("bind", BindCardActivity.class);
    routers.put("buy", BuyActivity.class);
    routers.put("card", CardInfoActivity.class);
    routers.put("develop", DevelopActivity.class);
    routers.put("hall", HallActivity.class);
    routers.put("home", HomeActivity.class);
    // These four login-flow keys equal their class simple names. CheckPwdActivityHelper and
    // LoginByPwdActivityHelper use exactly these capitalized strings as hosts.
    routers.put("CheckPwdActivity", CheckPwdActivity.class);
    routers.put("LoginByPwdActivity", LoginByPwdActivity.class);
    routers.put("SetNewPwdActivity", SetNewPwdActivity.class);
    routers.put("VerificaCodeActivity", VerificaCodeActivity.class);
    routers.put("login", LoginActivity.class);
    routers.put("main", MainActivity.class);
    routers.put("mine", MineActivity.class);
    routers.put("mineproject", MineProjectActivity.class);
    routers.put("account_pwd", ModifyAccountPasswordActivity.class);
    routers.put("pay_pwd", ModifyPayPasswordActivity.class);
    routers.put("native", NativePayActivity.class);
    routers.put("news_list", NewsListActivity.class);
    routers.put("pay", PayActivity.class);
    routers.put("product", ProductActivity.class);
    routers.put("cancel_order", CancelOrderActivity.class);
    routers.put("MyProApplyActivity", MyProApplyActivity.class);
    // The key project opens ProDetailActivity, matching ProDetailActivityHelper. project_operate
    // and mineproject are separate routes.
    routers.put("project", ProDetailActivity.class);
    routers.put("project_operate", ProOperateActivity.class);
    routers.put("SearchActivity", SearchActivity.class);
    routers.put("market", TradeMarketActivity.class);
    routers.put("recharge", RechargeActivity.class);
    routers.put("recover", RecoverActivity.class);
    routers.put("redeem", RedeemActivity.class);
    routers.put("register", RegisterActivity.class);
    routers.put("rental_details", RentalDetailsActivity.class);
    routers.put("settings", SettingsActivity.class);
    routers.put("success", SuccessActivity.class);
    routers.put("TransferActivity", TransferActivity.class);
    // auth is the route name for VerifiedActivity, so a URL to that screen uses host auth rather
    // than the class name.
    routers.put("auth", VerifiedActivity.class);
    routers.put("web", WebActivity.class);
    routers.put("withdraw", WithdrawActivity.class);

    }
}
