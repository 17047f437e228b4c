/*
 * Shows a bottom confirmation dialog that summarises one trade and hands the price back once the
 * user has ticked the agreement box. The Builder constructor creates the dialog, whose
 * two-argument constructor loads agreement and evaluation URLs from the stored Config and makes
 * the status bar transparent, then inflates the layout. createDialog copies its arguments into
 * static fields and calls create, which binds the views, fills the texts, picks labels and the
 * displayed total by trade type and wires the clicks. All data and view references are static, so
 * every instance shares them and the latest createDialog call wins.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.rallaria.router.Router;

import java.text.DecimalFormat;

/**
 * 购买确认Dialog
 */

public class BuySaleConfirmDialog extends Dialog {

    /**
     * Set only by the two-argument constructor; used for the toast and for starting the agreement
     * page.
     */
    private static Context mContext;
    private static String mType;
    private static String mProjectName;
    private static String mProjectCode;
    private static double mTotalPrice;
    private static double mChargePrice;
    private static CheckBox cbAgreement;
    private static TextView tvBuySaleTitle;
    private static TextView tvProjectName;
    private static TextView tvProjectCode;
    private static TextView tvDealPriceTitle;
    private static TextView tvDealPrice;
    private static TextView tvCharge;
    private static TextView tvTotalTitle;
    private static TextView tvAgreement;
    private static TextView tvTotal;
    private static TextView tvNext;
    private static String dealAgreementUrl;
    private static String evaluationUrl;//风险测评
    /**
     * At least one integer digit and exactly two decimals, e.g. 98.5 prints as "98.50"; no locale
     * is given, so the decimal separator follows the device default.
     */
    private static DecimalFormat df2 = new DecimalFormat("######0.00");
    private static DecimalFormat dfInteger = new DecimalFormat("######0");
    public static Builder.OnSureClickListener mListener;

    public BuySaleConfirmDialog(Context context) {
        super(context);
    }

    public BuySaleConfirmDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        getConfigData();
        setTranslucentStatus();
    }

    /**
     * Each URL is only overwritten when Config holds a non-empty value, so otherwise the static
     * field keeps whatever an earlier dialog loaded, or null on first use, in which case tapping
     * the agreement text does nothing.
     */
    private void getConfigData() {
        Config config = MainApp.getData().load(Config.class, "Config");
        if (config != null && !TextUtils.isEmpty(config.mEvaluationUrl)) {
            evaluationUrl = config.mEvaluationUrl;//风险测评
        }
        if (config != null && !TextUtils.isEmpty(config.mDealAgreementUrl)) {
            dealAgreementUrl = config.mDealAgreementUrl;//交易协议
        }
    }

    /**
     * From API 21 the window draws behind a transparent status bar; older releases fall back to
     * the translucent-status flag.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// >=5.0
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static class Builder {

        private View layout;
        private BuySaleConfirmDialog dialog;

        /**
         * The layout is inflated without a parent and added at full width and content height;
         * nothing is filled in until createDialog runs.
         */
        public Builder(Context context) {
            dialog = new BuySaleConfirmDialog(context, R.style.BottomDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_buysale_confirm_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Must be called before the dialog is shown, because only this path binds the views and
         * listeners; it stores the arguments statically and returns the same dialog the
         * constructor built.
         */
        public BuySaleConfirmDialog createDialog(String type,
                                                 String projectName,
                                                 String projectCode,
                                                 double totalPrice,
                                                 double chargePrice,
                                                 OnSureClickListener listener) {
            mType = type;
            mProjectName = projectName;
            mProjectCode = projectCode;
            mTotalPrice = totalPrice;
            mChargePrice = chargePrice;
            mListener = listener;
            create();
            return dialog;
        }

        private void create() {
            layout.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
            tvBuySaleTitle = layout.findViewById(R.id.tvBuySaleTitle);
            tvProjectName = layout.findViewById(R.id.tvProjectName);
            tvProjectCode = layout.findViewById(R.id.tvProjectCode);
            tvDealPriceTitle = layout.findViewById(R.id.tvDealPriceTitle);
            tvDealPrice = layout.findViewById(R.id.tvDealPrice);
            tvCharge = layout.findViewById(R.id.tvCharge);
            tvTotalTitle = layout.findViewById(R.id.tvTotalTitle);
            tvTotal = layout.findViewById(R.id.tvTotal);
            tvNext = layout.findViewById(R.id.tvNext);
            cbAgreement = layout.findViewById(R.id.cbAgreement);
            tvAgreement = layout.findViewById(R.id.tvAgreement);

            // The box starts unticked on every create, so the confirm button only shows a toast
            // until the user ticks it.
            cbAgreement.setChecked(false);

            tvBuySaleTitle.setText(mType);
            tvProjectName.setText(mProjectName);
            tvProjectCode.setText(mProjectCode);
            tvDealPrice.setText(df2.format(mTotalPrice) + "元");
            tvCharge.setText(df2.format(mChargePrice) + "元");
            // The type string chooses labels, button colour and total: "卖出" and "转让" subtract the
            // charge, "买入" and "求购" add it; with total 100 and charge 1.5 the first pair shows
            // "98.50元" and the second "101.50元". Any other type leaves those views at their layout
            // defaults.
            if (StringUtils.equals(mType, "卖出")) {
                tvDealPriceTitle.setText("卖出总价：");
                tvTotalTitle.setText("实际总价：");
                tvNext.setText("确定卖出");
                tvNext.setBackgroundResource(R.drawable.shape_blue_5dp);
                tvTotal.setText(df2.format(mTotalPrice - mChargePrice) + "元");
            } else if (StringUtils.equals(mType, "买入")) {
                tvDealPriceTitle.setText("买入金额：");
                tvTotalTitle.setText("支付总价：");
                tvNext.setText("确定买入");
                tvNext.setBackgroundResource(R.drawable.shape_orange_5dp);
                tvTotal.setText(df2.format(mTotalPrice + mChargePrice) + "元");
            } else if (StringUtils.equals(mType, "转让")) {
                tvDealPriceTitle.setText("转让金额：");
                tvTotalTitle.setText("卖出总价：");
                tvNext.setText("委托卖出");
                tvNext.setBackgroundResource(R.drawable.shape_blue_5dp);
                tvTotal.setText(df2.format(mTotalPrice - mChargePrice) + "元");
            } else if (StringUtils.equals(mType, "求购")) {
                tvDealPriceTitle.setText("求购金额：");
                tvTotalTitle.setText("求购总价：");
                tvNext.setText("委托买入");
                tvNext.setBackgroundResource(R.drawable.shape_orange_5dp);
                tvTotal.setText(df2.format(mTotalPrice + mChargePrice) + "元");
            }

            initOnClick();

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        public void initOnClick() {

            // Only a ticked agreement lets the listener run, and it receives mTotalPrice as passed
            // in, before the charge is added or subtracted, not the total shown in tvTotal.
            tvNext.setOnClickListener(v -> {
                if (cbAgreement.isChecked()) {
                    mListener.setResult(mTotalPrice);
                } else {
                    ToastUtil.showShortToast(mContext, "请同意《示例平台市场交易协议》");
                }

            });

            tvAgreement.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(dealAgreementUrl)) {
                    final String target = "lease://web?url=" + dealAgreementUrl.replace("&", "%26");
                    Router.startActivity(mContext, target);
                }
            });

        }

        /**
         * Implemented by the caller to receive the confirmed price.
         */
        public interface OnSureClickListener {
            void setResult(double totlaPrice);
        }
    }

}
