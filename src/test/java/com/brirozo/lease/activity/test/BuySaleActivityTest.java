/*
 * Drives a test screen, BuySaleActivity, whose four buttons open buy, sell, transfer and
 * ask-to-buy dialogs over fixed figures. enter() opens a dialog and types a quantity, and
 * confirm() also moves on to the confirm dialog. The tests check quantity caps, the deal price,
 * fee and total on each confirm dialog, the pay-password flow, and number handling under a comma
 * locale. The screen is started anew before each test.
 */
package com.brirozo.lease.activity.test;

import android.app.Dialog;
import android.widget.CheckBox;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.Screens;
import com.brirozo.lease.widget.dialog.BuySaleConfirmDialog;
import com.brirozo.lease.widget.dialog.BuySaleDialog;
import com.brirozo.lease.widget.dialog.ImageDialog;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BuySaleActivityTest {

    /**
     * Set in start() before each test, so no state carries between tests.
     */
    private BuySaleActivity activity;

    @Before
    public void start() {
        activity = Screens.start(BuySaleActivity.class);
    }

    /** Opens the dialog of a button and enters a quantity. */
    private Dialog enter(int button, Class<? extends Dialog> type, int quantityField, String quantity) {
        tap(activity.findViewById(button));
        Dialog dialog = shown(type);
        type(dialog.findViewById(quantityField), quantity);
        return dialog;
    }

    /** Opens the dialog of a button, enters a quantity and goes on to the confirm dialog. */
    private Dialog confirm(int button, Class<? extends Dialog> type, int quantityField, String quantity) {
        Dialog dialog = enter(button, type, quantityField, quantity);
        // Failing here points at refused input rather than at a missing confirm dialog later.
        assertTrue(dialog.findViewById(R.id.tvNext).isEnabled());
        tap(dialog.findViewById(R.id.tvNext));
        return dialog;
    }

    @Test
    public void buyingWithThePayPasswordShowsSuccessAndClosesTheTradeDialogs() {
        Dialog buy = confirm(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "100");
        assertEquals("买入项目名称", text(buy.findViewById(R.id.tvProjectName)));
        // 100 units at 100.00 each give the 10000.00 total.
        assertEquals("100.00元", text(buy.findViewById(R.id.tvDealPrice)));
        assertEquals("10000.00元", text(buy.findViewById(R.id.tvToatlPrice)));

        Dialog confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("10000.00元", text(confirm.findViewById(R.id.tvDealPrice)));
        // The fee is 0.3% of 10000.00. A buy adds it, so the total is 10030.00.
        assertEquals("30.00元", text(confirm.findViewById(R.id.tvCharge)));
        assertEquals("10030.00元", text(confirm.findViewById(R.id.tvTotal)));
        ((CheckBox) confirm.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(confirm.findViewById(R.id.tvNext));

        Dialog keyboard = payPassword("123456");
        Dialog success = shown(ImageDialog.class);
        assertEquals("买入成功！", text(success.findViewById(R.id.title)));
        // The success message puts the project name and the order number on separate lines.
        assertEquals("项目名称\n123456789", text(success.findViewById(R.id.message)));
        // A successful payment must close the keyboard, the buy dialog and the confirm dialog.
        assertFalse(keyboard.isShowing());
        assertFalse(buy.isShowing());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void buyingMoreThanTheUserMayBuyIsRefusedInTheDialog() {
        Dialog buy = enter(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "150");
        // 150 is past the buy cap of 100, so the warning shows and next is disabled.
        assertEquals("已到上限，最多可买100股", text(buy.findViewById(R.id.tvWarning)));
        assertFalse(buy.findViewById(R.id.tvNext).isEnabled());
    }

    @Test
    public void aQuantityPastIntRangeIsOverTheLimitAndAClosedWarningIsNotCarriedOver() {
        // 123456789012 does not fit in an int. It must still read as over the cap rather than fail
        // to parse.
        Dialog buy = enter(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "123456789012");
        assertEquals("已到上限，最多可买100股", text(buy.findViewById(R.id.tvWarning)));
        tap(buy.findViewById(R.id.iv_close));

        Dialog transfer = enter(R.id.dialog3, TransferPurchaseDialog.class, R.id.etNumber2, "7");
        // The first transfer dialog refuses a quantity of 7.
        assertFalse(transfer.findViewById(R.id.tvNext).isEnabled());
        tap(transfer.findViewById(R.id.iv_close));
        // A fresh dialog with only the price 110 typed must be enabled, so the refusal is not
        // carried over from the closed one.
        Dialog again = enter(R.id.dialog3, TransferPurchaseDialog.class, R.id.etNumber1, "110");
        assertTrue(again.findViewById(R.id.tvNext).isEnabled());
    }

    @Test
    public void sellTransferAndAskToBuyConfirmTheirTotalAndFee() {
        Dialog sale = confirm(R.id.dialog2, BuySaleDialog.class, R.id.etNumber, "100");
        assertEquals("卖出", text(sale.findViewById(R.id.tvBuySaleTitle)));
        assertEquals("可卖200股", text(sale.findViewById(R.id.tvAvailableAmount)));
        Dialog confirm = shown(BuySaleConfirmDialog.class);
        // 100 units give 12345.00, so the unit price is 123.45.
        assertEquals("12345.00元", text(confirm.findViewById(R.id.tvDealPrice)));
        // 0.3% of 12345.00 is 37.035, shown rounded to 37.04. A sell subtracts the fee, so the
        // total is 12345.00 − 37.04 = 12307.96.
        assertEquals("37.04元", text(confirm.findViewById(R.id.tvCharge)));
        assertEquals("12307.96元", text(confirm.findViewById(R.id.tvTotal)));
        tap(confirm.findViewById(R.id.iv_close));
        tap(sale.findViewById(R.id.iv_close));

        Dialog transfer = confirm(R.id.dialog3, TransferPurchaseDialog.class, R.id.etNumber2, "1000");
        // The price field starts at the range's lower bound of 101.23.
        assertEquals("101.23  ≤  单价范围 ≤  124.43 元", text(transfer.findViewById(R.id.tvPriceRange)));
        assertEquals("101.23", text(transfer.findViewById(R.id.etNumber1)));
        // The price and quantity dialog hides once the confirm dialog shows.
        assertFalse(transfer.isShowing());
        confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("转让", text(confirm.findViewById(R.id.tvBuySaleTitle)));
        assertEquals("101230.00元", text(confirm.findViewById(R.id.tvDealPrice)));
        // 1000 × 101.23 = 101230.00. The fee of 303.69 is 0.3% of that, and 101230.00 − 303.69 =
        // 100926.31.
        assertEquals("303.69元", text(confirm.findViewById(R.id.tvCharge)));
        assertEquals("100926.31元", text(confirm.findViewById(R.id.tvTotal)));
        tap(confirm.findViewById(R.id.iv_close));

        Dialog askBuy = confirm(R.id.dialog4, TransferPurchaseDialog.class, R.id.etNumber2, "200");
        assertEquals("可用金额100000.00元", text(askBuy.findViewById(R.id.tvAvailableAmount)));
        assertFalse(askBuy.isShowing());
        confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("300.00元", text(confirm.findViewById(R.id.tvDealPrice)));
        // 200 units give 300.00. The 0.3% fee of 0.90 is added for a buy, so the total is 300.90.
        assertEquals("0.90元", text(confirm.findViewById(R.id.tvCharge)));
        assertEquals("300.90元", text(confirm.findViewById(R.id.tvTotal)));
        assertTrue(confirm.isShowing());
    }

    /** Runs the steps under a locale that writes decimals with a comma, then restores the locale. */
    private static void inGerman(Runnable steps) {
        // The old default is kept so the finally block can restore it even when a step throws, and
        // later tests then run under the usual locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            steps.run();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aBuyUnderACommaLocaleConfirmsTheFeeOfItsTotal() {
        inGerman(() -> confirm(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "100"));
        // Commas are turned into dots before comparing, so only the amount is checked. It must be
        // 0.3% of 10000.00 whichever separator the locale wrote.
        assertEquals("30.00元", text(shown(BuySaleConfirmDialog.class).findViewById(R.id.tvCharge)).replace(',', '.'));
    }

    @Test
    public void thePriceStepUnderACommaLocaleRaisesThePrice() {
        // A one-slot array lets the lambda hand the dialog back out.
        Dialog[] transfer = new Dialog[1];
        inGerman(() -> {
            tap(activity.findViewById(R.id.dialog3));
            transfer[0] = shown(TransferPurchaseDialog.class);
            tap(transfer[0].findViewById(R.id.iv_add1));
        });
        // The step adds 0.01 to the starting lower bound of 101.23 and keeps the value with a dot.
        assertEquals("101.24", text(transfer[0].findViewById(R.id.etNumber1)));
    }
}
