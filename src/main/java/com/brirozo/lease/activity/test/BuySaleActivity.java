/*
 * Test screen that runs the trade dialogs from BaseActivity for four actions: buy, sell, transfer
 * and ask-to-buy. Each flow first opens an order dialog. When that dialog is confirmed, its JSON
 * result supplies totalNoCharge and charge to a ConfirmDialog. After ConfirmDialog, a password
 * keypad opens, and once six characters are typed a success image dialog appears and the trade
 * dialogs close. The names, codes, prices and quantities passed in are fixed sample values.
 */
package com.brirozo.lease.activity.test;

import android.view.View;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.view.KeyboardDialog;

public class BuySaleActivity extends BaseActivity {

    /**
     * Shared click handler for the dialog buttons; an id other than the four listed here does
     * nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.dialog1:
                BuyDialog(50, "买入项目名称", "123456789",
                        100, 100000, 100, 200, 0.003,
                        json -> {//买入确认
                            ConfirmDialog("买入", "买入确认", "123456789",
                                    json.get("totalNoCharge").getAsDouble(), json.get("charge").getAsDouble(),
                                    aDouble -> {
                                        // Only the buy flow branches at this point. If the value
                                        // that ConfirmDialog passes back is below a fixed 100000,
                                        // the password step follows. If it is 100000 or more, a
                                        // recharge prompt opens instead.
                                        if (aDouble < 100000) {
                                            listenerSecret("买入");
                                        } else {
                                            showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值",
                                                    "取消", "去充值",
                                                    cancelView -> tipsDialog.dismiss(),
                                                    rechargeView -> {
                                                        showToast("跳转充值");
                                                        tipsDialog.dismiss();
                                                        DismissAllBuySaleDialog();
                                                    });
                                        }
                                    });
                        });
                break;
            case R.id.dialog2:
                SaleDialog(50, "卖出项目名称", "123456789",
                        123.45, 200, 100, 0.003,
                        json -> ConfirmDialog("卖出", "卖出确认", "123456789",
                                json.get("totalNoCharge").getAsDouble(), json.get("charge").getAsDouble(),
                                aDouble -> listenerSecret("卖出")));
                break;
            case R.id.dialog3:
                TransferDialog(100, "转让的项目名称", "123456789",
                        101.23, 124.43, 100000, 1500, 0.003,
                        json -> {//转让确认
                            // Transfer closes its order dialog before the confirmation opens. The
                            // buy and sell flows leave their dialogs open until
                            // DismissAllBuySaleDialog runs after the password.
                            DismissTransferPurchaseDialog();
                            ConfirmDialog("转让", "转让的项目名称", "123456789",
                                    json.get("totalNoCharge").getAsDouble(), json.get("charge").getAsDouble(),
                                    aDouble -> listenerSecret("委托转让"));
                        });
                break;
            case R.id.dialog4:
                AskBuyDialog(100, "求购的项目名称", "123456789",
                        1.5, 1.9, 100000, 1500, 0.003,
                        json -> {//求购确认
                            // Ask-to-buy also closes its order dialog first; the confirmed
                            // callback then reuses the same password step, with its own verb.
                            DismissTransferPurchaseDialog();
                            ConfirmDialog("求购", "求购的项目名称", "123456789",
                                    json.get("totalNoCharge").getAsDouble(), json.get("charge").getAsDouble(),
                                    aDouble -> listenerSecret("委托求购"));
                        });
                break;
        }
    }

    /**
     * Opens the password keypad. type is the verb placed before the success title, so "卖出"
     * produces "卖出成功！".
     */
    private void listenerSecret(final String type) {
        showSecretDialog();
        setSecretListener(
                new KeyboardDialog.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String password) {
                        // This check runs on every text change rather than in onInputFinish, so
                        // success fires as soon as the input reaches six characters; shorter input
                        // is ignored.
                        if (password.length() == 6) {
                            showImgDialog(type + "成功！", "项目名称\n123456789");
                            // The keypad is hidden and the trade dialogs are closed, so only the
                            // success image stays on screen.
                            cancelSecretDialog();
                            DismissAllBuySaleDialog();
                        }
                    }

                    @Override
                    public void onInputFinish(String password) {

                    }
                }
        );
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buy_sale;
    }
}
