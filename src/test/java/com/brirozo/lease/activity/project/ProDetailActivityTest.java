/*
 * Tests the project detail screen of project 1 and the trading panel it opens. Each test sets up a
 * user with the Trading helpers or Api, opens the screen through open(), and drives its buttons,
 * lists and dialogs. It then checks shown texts, the intent the screen started, or figures read
 * back from the server with Api.call. Several tests share one server, so a test that moves a price
 * restores it for the others.
 */
package com.brirozo.lease.activity.project;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.VerifiedActivity;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.frag.project.ProDetail4Fragment;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.view.image.ImagePagerActivity;
import com.brirozo.lease.widget.dialog.BuySaleDialog;
import com.brirozo.lease.widget.dialog.TipsDialog;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.activity.project.Trading.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProDetailActivityTest {

    /**
     * The screen loads asynchronously. Waiting for the project name ensures the detail data has
     * arrived before a test reads any other field.
     */
    private static ProDetailActivity open() {
        ProDetailActivity activity = start(ProDetailActivity.class, "id", "1", "type", "buy");
        Wait.until(() -> text(activity.findViewById(R.id.tv_pro_name)).equals("濠寓科技"));
        return activity;
    }

    /** The row of the list that shows this name (the sell list is page 0, the buy list page 1). */
    private static android.view.View row(android.app.Activity activity, int list, String name) {
        // This is a one-slot array so the polling lambda can store its find. If several rows hold
        // the name, the last one scanned wins.
        android.view.View[] row = new android.view.View[1];
        Wait.until(() -> {
            RecyclerView rows = (RecyclerView) activity.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(name)) row[0] = rows.getChildAt(i);
            }
            // Returning false makes Wait.until scan again, since rows appear only after the list
            // loads.
            return row[0] != null;
        });
        return row[0];
    }

    /** The trading panel, opened from the detail screen's operate bar. */
    private static ProOperateActivity tradingPanel(ProDetailActivity detail) {
        // The tap only records the intent it starts. start(next(detail)) launches that intent so
        // the test gets the panel instance.
        tap(detail.findViewById(R.id.ll_total_operate));
        return start(next(detail));
    }

    /** A new signed-in user without a real name, its details stored as the Mine screen stores them. */
    private static User newUnverifiedUser() {
        // Api.newUser signs in a user that has no real name.
        Api.newUser();
        User user = MainApp.getData().load(User.class, "User");
        // The stored detail JSON is what the screen checks for verification. The same string is
        // passed back later through updateUserDetail.
        user.userDetailInfo = call(ApiConfig.getDataNew).toString();
        MainApp.getData().storeOrUpdate(user, "User");
        return user;
    }

    /** Buys 100 from the issuer's listed order in the screen's sell list, up to the result. */
    private static void buyFromTheIssuer(android.app.Activity activity) {
        // The issuer's order is the sell-list row that shows the text 发行方.
        tap(row(activity, R.id.srv_transfer, "发行方").findViewById(R.id.btn_buy_or_sell));
        Dialog buy = shown(BuySaleDialog.class);
        type(buy.findViewById(R.id.etNumber), "100");
        confirmAndPay(buy);
        assertEquals("买入成功！", result());
    }

    @Test
    public void showsTheFiguresRecordsNewsAndReportsOfTheProject() throws Exception {
        // The expected figures come from the same API the screen reads, so the test does not
        // depend on fixed prices.
        JSONObject detail = (JSONObject) call(ApiConfig.ProDetailApi, "id", "1");
        // The record list is re-parsed from its string form to get a separate JSONArray.
        JSONArray records = new JSONArray(call(ApiConfig.ProTransactionRecordApi, "id", "1", "page", "1").toString());
        ProDetailActivity activity = open();
        assertEquals(detail.getString("latest_price"), text(activity.findViewById(R.id.tv_realtime_price)));
        assertEquals("涨跌限价：" + detail.getString("price_floor") + " - " + detail.getString("price_upper"),
                text(activity.findViewById(R.id.tv_price_limit)));
        assertEquals("HY0001", text(activity.findViewById(R.id.tv_pro_code)));

        RecyclerView recordRows = (RecyclerView) activity.findViewById(R.id.srv_detail1);
        Wait.until(() -> recordRows.getChildCount() > 0);
        assertEquals(records.getJSONObject(0).getString("buyer_name"), text(recordRows.getChildAt(0).findViewById(R.id.tv_purchaser)));
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.srv_dynamic);
        Wait.until(() -> news.getChildCount() > 0);
        assertEquals("濠寓科技发布年度租金报告", text(news.getChildAt(0).findViewById(R.id.tv_title)));
        // Pulling the news down reloads them and the spinner stops.
        pullDown(activity.findViewById(R.id.srl_detail3));

        GridView reports = (GridView) activity.findViewById(R.id.gv_report);
        // The project's evaluate_report holds one picture, so the grid shows one cell.
        assertEquals(1, reports.getCount());
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        // The image pager must open with the report's first URL.
        Intent pictures = next(activity, ImagePagerActivity.class);
        assertEquals(detail.getJSONArray("evaluate_report").getString(0), pictures.getStringArrayListExtra("urls").get(0));

        // The share action at the right of the title bar shares the project's page.
        tap(((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0));
        // The screen wraps the share in a chooser, and the real send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(detail.getJSONObject("share").getString("link")));
    }

    @Test
    public void anUnverifiedUserIsSentToTheRealNameCheckBeforeAndAfterARefresh() {
        User user = newUnverifiedUser();
        ProDetailActivity activity = open();
        // The first tap comes before any refresh and must lead to the real-name check.
        tap(activity.findViewById(R.id.ll_buy));
        next(activity, VerifiedActivity.class);
        // The refresh passes in the same unverified details, so the second tap must still be
        // redirected.
        activity.updateUserDetail(user.userDetailInfo);
        tap(activity.findViewById(R.id.ll_buy));
        next(activity, VerifiedActivity.class);
    }

    @Test
    public void anEntrustedBuyRestsOnTheMarketAndOnePastTheBalanceIsRefused() throws Exception {
        // A trader with 5000 and no shares.
        newTrader("5000", 0);
        ProDetailActivity activity = open();
        tap(activity.findViewById(R.id.ll_buy));
        Dialog ask = shown(TransferPurchaseDialog.class);
        type(ask.findViewById(R.id.etNumber2), "500");
        // Typing 500 passes the cap the dialog derives from the balance. The dialog names the cap
        // of 400 and disables the next button.
        assertEquals("已到上限，最多可买400股", text(ask.findViewById(R.id.tvWarning2)));
        assertFalse(ask.findViewById(R.id.tvNext).isEnabled());

        type(ask.findViewById(R.id.etNumber1), "9.5");
        type(ask.findViewById(R.id.etNumber2), "200");
        confirmAndPay(ask);
        assertEquals("委托求购成功！", result());
        JSONObject order = orders().getJSONObject(0);
        // The new order leads the list, and state 0 means it rests on the market unfilled.
        assertEquals("委托买入 200 9.50 0", order.getString("deal_type") + " " + order.getString("quoted_number")
                + " " + order.getString("unit_price") + " " + order.getString("state"));
        // 3094.30 = 5000 − 200 × 9.50 − a fee of 5.70, which is 0.3% of 1900.
        assertEquals("3094.30", ((JSONObject) call(ApiConfig.getDataNew)).getString("avaliable_money"));
    }

    @Test
    public void anEntrustedSellFromTheTradingPanelRestsAndOnePastTheHoldingIsRefused() throws Exception {
        // The trader holds 200 shares, so 300 is past the holding.
        newTrader("3000", 200);
        ProDetailActivity detail = open();
        ProOperateActivity panel = tradingPanel(detail);
        // Opened from the default transfer tab, the panel offers a transfer.
        assertEquals("我要转让", text(panel.findViewById(R.id.tv_transfer_or_buy)));
        tap(panel.findViewById(R.id.tv_handle));
        Dialog transfer = shown(TransferPurchaseDialog.class);
        type(transfer.findViewById(R.id.etNumber2), "300");
        assertEquals("数量不可大于可卖数量", text(transfer.findViewById(R.id.tvWarning2)));
        assertFalse(transfer.findViewById(R.id.tvNext).isEnabled());

        type(transfer.findViewById(R.id.etNumber1), "11");
        type(transfer.findViewById(R.id.etNumber2), "200");
        confirmAndPay(transfer);
        assertEquals("委托转让成功！", result());
        JSONObject order = orders().getJSONObject(0);
        assertEquals("委托卖出 200 11.00 0", order.getString("deal_type") + " " + order.getString("quoted_number")
                + " " + order.getString("unit_price") + " " + order.getString("state"));
    }

    @Test
    public void thePanelOpenedOnTheAskTabAsksToBuy() throws Exception {
        newTrader("3000", 0);
        ProDetailActivity detail = open();
        ((TabLayout) detail.findViewById(R.id.tab_transfer_or_buy)).getTabAt(1).select();
        ProOperateActivity panel = tradingPanel(detail);
        tap(panel.findViewById(R.id.tv_handle));
        assertEquals("我要求购", text(shown(TransferPurchaseDialog.class).findViewById(R.id.tvBuySaleTitle)));
    }

    @Test
    public void afterATargetedBuyOnTheTransferTabThePanelStillOffersATransfer() throws Exception {
        newTrader("5000", 200);
        ProDetailActivity detail = open();
        ProOperateActivity panel = tradingPanel(detail);
        // The targeted buy happens inside the panel itself. The handle button must keep offering a
        // transfer afterwards.
        buyFromTheIssuer(panel);
        tap(panel.findViewById(R.id.tv_handle));
        assertEquals("我要转让", text(shown(TransferPurchaseDialog.class).findViewById(R.id.tvBuySaleTitle)));
    }

    @Test
    public void aTargetedBuyFillsTheListedOrder() throws Exception {
        newTrader("3000", 0);
        ProDetailActivity activity = open();
        buyFromTheIssuer(activity);
        // The user's first holding after buying 100 from the issuer.
        JSONObject holding = new JSONObject(call(ApiConfig.loadList).toString()).getJSONArray("project").getJSONObject(0);
        assertEquals("濠寓科技 100", holding.getString("stock_name") + " " + holding.getString("stock_number"));
        // 1997.00 = 3000 − 100 × 10.00 − a fee of 3.00, which is 0.3% of the cost.
        assertEquals("1997.00", ((JSONObject) call(ApiConfig.getDataNew)).getString("avaliable_money"));
    }

    @Test
    public void aTapOnOnesOwnListedOrderIsRefused() throws Exception {
        // The phone is the 11 digits that newTrader builds. The list masks it as its first 3
        // digits, ****, and its last 4, so substring(7) keeps the last four.
        String phone = newTrader("1000", 0);
        call(ApiConfig.EntrustPurchaseApi, "stock_id", "1", "price", "9.00", "number", "100");
        ProDetailActivity activity = open();
        tap(row(activity, R.id.srv_buy_info, phone.substring(0, 3) + "****" + phone.substring(7)).findViewById(R.id.btn_buy_or_sell));
        Dialog tip = shown(TipsDialog.class);
        assertEquals("不可与自己发布的委托单进行交易!", text(tip.findViewById(R.id.tvTipsMessage)));
        // The refusal must stop the flow before any buy dialog opens next to the tip.
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof BuySaleDialog);
        }
    }

    @Test
    public void anUnverifiedUserIsSentFromTheTradingPanelToTheRealNameCheck() {
        newUnverifiedUser();
        ProDetailActivity detail = open();
        ProOperateActivity panel = tradingPanel(detail);
        tap(panel.findViewById(R.id.tv_handle));
        next(panel, VerifiedActivity.class);
    }

    @Test
    public void aPulledTradeListStopsItsSpinner() {
        ProDetailActivity activity = open();
        // The list being pulled is the trade list, not the news list pulled in the first test.
        pullDown(activity.findViewById(R.id.srl_detail1));
    }

    @Test
    public void switchingTheChartTabsKeepsOneChart() {
        ProDetailActivity activity = open();
        ViewGroup charts = (ViewGroup) activity.findViewById(R.id.fl_container);
        // The first chart attaches after loading.
        Wait.until(() -> charts.getChildCount() > 0);
        tap(activity.findViewById(R.id.rb_6day));
        tap(activity.findViewById(R.id.rb_today));
        // After switching to the 6-day tab and back, the container must hold exactly one chart
        // rather than one per switch.
        assertEquals(1, charts.getChildCount());
    }

    @Test
    public void aReportPageBuiltAgainOpensEachPictureOnce() {
        ProDetailActivity activity = open();
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof ProDetail4Fragment) {
                // Detaching and attaching again rebuilds the report page's view. commitNow runs
                // each step at once, so the grid is new before the click.
                fragments.beginTransaction().detach(page).commitNow();
                fragments.beginTransaction().attach(page).commitNow();
            }
        }
        ((GridView) activity.findViewById(R.id.gv_report)).performItemClick(null, 0, 0);
        // One URL means the rebuilt page did not add the report pictures a second time.
        assertEquals(1, next(activity, ImagePagerActivity.class).getStringArrayListExtra("urls").size());
    }
}
