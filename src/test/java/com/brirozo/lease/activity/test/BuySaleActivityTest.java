package com.brirozo.lease.activity.test;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.widget.dialog.BuySaleConfirmDialog;
import com.brirozo.lease.widget.dialog.BuySaleDialog;
import com.brirozo.lease.widget.dialog.ImageDialog;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BuySaleActivityTest {

    private BuySaleActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(BuySaleActivity.class).setup().get();
    }

    private static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the dialog of a button and enters a quantity. */
    private Dialog enter(int button, Class<? extends Dialog> type, int quantityField, String quantity) {
        tap(activity.findViewById(button));
        Dialog dialog = shown(type);
        ((EditText) dialog.findViewById(quantityField)).setText(quantity);
        return dialog;
    }

    /** Opens the dialog of a button, enters a quantity and goes on to the confirm dialog. */
    private Dialog confirm(int button, Class<? extends Dialog> type, int quantityField, String quantity) {
        Dialog dialog = enter(button, type, quantityField, quantity);
        assertTrue(dialog.findViewById(R.id.tvNext).isEnabled());
        tap(dialog.findViewById(R.id.tvNext));
        return dialog;
    }

    @Test
    public void buyingWithThePayPasswordShowsSuccessAndClosesTheTradeDialogs() {
        Dialog buy = confirm(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "100");
        assertEquals("买入项目名称", text(buy, R.id.tvProjectName));
        assertEquals("100.00元", text(buy, R.id.tvDealPrice));
        assertEquals("10000.00元", text(buy, R.id.tvToatlPrice));

        Dialog confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("10000.00元", text(confirm, R.id.tvDealPrice));
        assertEquals("30.00元", text(confirm, R.id.tvCharge));
        assertEquals("10030.00元", text(confirm, R.id.tvTotal));
        ((CheckBox) confirm.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(confirm.findViewById(R.id.tvNext));

        Dialog keyboard = shown(KeyboardDialog.class);
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6}) {
            tap(keyboard.findViewById(key));
        }
        Dialog success = shown(ImageDialog.class);
        assertEquals("买入成功！", text(success, R.id.title));
        assertEquals("项目名称\n123456789", text(success, R.id.message));
        assertFalse(keyboard.isShowing());
        assertFalse(buy.isShowing());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void buyingMoreThanTheUserMayBuyIsRefusedInTheDialog() {
        Dialog buy = enter(R.id.dialog1, BuySaleDialog.class, R.id.etNumber, "150");
        assertEquals("已到上限，最多可买100股", text(buy, R.id.tvWarning));
        assertFalse(buy.findViewById(R.id.tvNext).isEnabled());
    }

    @Test
    public void sellTransferAndAskToBuyConfirmTheirTotalAndFee() {
        Dialog sale = confirm(R.id.dialog2, BuySaleDialog.class, R.id.etNumber, "100");
        assertEquals("卖出", text(sale, R.id.tvBuySaleTitle));
        assertEquals("可卖200股", text(sale, R.id.tvAvailableAmount));
        Dialog confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("12345.00元", text(confirm, R.id.tvDealPrice));
        assertEquals("37.04元", text(confirm, R.id.tvCharge));
        assertEquals("12307.96元", text(confirm, R.id.tvTotal));
        tap(confirm.findViewById(R.id.iv_close));
        tap(sale.findViewById(R.id.iv_close));

        Dialog transfer = confirm(R.id.dialog3, TransferPurchaseDialog.class, R.id.etNumber2, "1000");
        assertEquals("101.23  ≤  单价范围 ≤  124.43 元", text(transfer, R.id.tvPriceRange));
        assertEquals("101.23", text(transfer, R.id.etNumber1));
        assertFalse(transfer.isShowing());
        confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("转让", text(confirm, R.id.tvBuySaleTitle));
        assertEquals("101230.00元", text(confirm, R.id.tvDealPrice));
        assertEquals("303.69元", text(confirm, R.id.tvCharge));
        assertEquals("100926.31元", text(confirm, R.id.tvTotal));
        tap(confirm.findViewById(R.id.iv_close));

        Dialog askBuy = confirm(R.id.dialog4, TransferPurchaseDialog.class, R.id.etNumber2, "200");
        assertEquals("可用金额100000.00元", text(askBuy, R.id.tvAvailableAmount));
        assertFalse(askBuy.isShowing());
        confirm = shown(BuySaleConfirmDialog.class);
        assertEquals("300.00元", text(confirm, R.id.tvDealPrice));
        assertEquals("0.90元", text(confirm, R.id.tvCharge));
        assertEquals("300.90元", text(confirm, R.id.tvTotal));
        assertTrue(confirm.isShowing());
    }
}
