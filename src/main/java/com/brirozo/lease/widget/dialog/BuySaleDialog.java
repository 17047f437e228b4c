/*
 * Lets the user pick a trade quantity in whole lots, shows the running total and passes quantity,
 * price, total and charge to a listener. createDialog stores its arguments in static fields,
 * starting the quantity at one lot, and create fills and colours the views, wires the plus, minus
 * and confirm buttons, then attaches the static watcher. The watcher re-validates every edit and
 * disables or enables the confirm button through showWarning and dismissWarning; the plus and
 * minus buttons only rewrite the text and leave checking to the watcher. Views and values are
 * static, so all instances share them.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brirozo.lease.R;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 买卖数量Dialog
 */

public class BuySaleDialog extends Dialog {

    private static Context mContext;
    private static String mType;
    private static String mProjectName;
    private static String mProjectCode;
    private static double mDealPrice;
    private static double mAvailableAmount;
    /**
     * Last quantity parsed by the watcher, and the value sent as currentNum; an empty field leaves
     * it unchanged.
     */
    private static int mNumber;
    /**
     * Lot size; every valid quantity is a non-zero multiple of it, and it must not be zero because
     * the watcher and the plus and minus buttons take a remainder by it.
     */
    private static int mMultiple = 1;
    /**
     * Filled from the inventory argument and used as the first upper limit for both trade types.
     */
    private static int mMineMaxAmount;
    private static int mProjectMaxAmount;
    /**
     * Multiplied by the total to get the charge on confirm.
     */
    private static double mRate;
    private static EditText etNumber;
    private static TextView tvNum;
    private static TextView tvNoCharge;
    private static TextView tvBuySaleTitle;
    private static TextView tvProjectName;
    private static TextView tvProjectCode;
    private static TextView tvDealPrice;
    private static TextView tvToatlPrice;
    private static TextView tvNext;
    private static TextView tvAvailableAmount;
    private static TextView tvWarning;
    /**
     * Fixed to Locale.US so the total is always written with a dot and can be parsed back by
     * Double.parseDouble when confirm is pressed.
     */
    private static DecimalFormat df2 = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private static DecimalFormat dfInteger = new DecimalFormat("######0");
    public static Builder.OnSureClickListener mListener;

    public BuySaleDialog(Context context) {
        super(context);
    }

    public BuySaleDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setTranslucentStatus();
    }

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
        private BuySaleDialog dialog;
        private ImageView iv_add;
        private ImageView iv_reduce;

        public Builder(Context context) {
            dialog = new BuySaleDialog(context, R.style.BottomDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_buysale_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public BuySaleDialog createDialog(String type,
                                          int multiple,
                                          String projectName,
                                          String projectCode,
                                          double dealPrice,
                                          double availableAmount,
                                          int inventory,
                                          int projectMaxAmount,
                                          double charge,
                                          OnSureClickListener listener) {
            mType = type;
            // Both start at the lot size, so the initial quantity matches the text create puts
            // into etNumber.
            mNumber = multiple;
            mMultiple = multiple;
            mProjectName = projectName;
            mProjectCode = projectCode;
            mDealPrice = dealPrice;
            mAvailableAmount = availableAmount;
            mMineMaxAmount = inventory;
            mProjectMaxAmount = projectMaxAmount;
            mRate = charge;
            mListener = listener;
            create();
            return dialog;
        }

        private void create() {
            layout.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
            tvBuySaleTitle = layout.findViewById(R.id.tvBuySaleTitle);
            tvProjectName = layout.findViewById(R.id.tvProjectName);
            tvProjectCode = layout.findViewById(R.id.tvProjectCode);
            tvDealPrice = layout.findViewById(R.id.tvDealPrice);
            tvToatlPrice = layout.findViewById(R.id.tvToatlPrice);
            tvAvailableAmount = layout.findViewById(R.id.tvAvailableAmount);
            tvNext = layout.findViewById(R.id.tvNext);
            tvNoCharge = layout.findViewById(R.id.tvNoCharge);
            tvNum = layout.findViewById(R.id.tvNum);
            tvWarning = layout.findViewById(R.id.tvWarning);
            iv_add = layout.findViewById(R.id.iv_add);
            iv_reduce = layout.findViewById(R.id.iv_reduce);
            etNumber = layout.findViewById(R.id.etNumber);

            tvBuySaleTitle.setText(mType);
            tvProjectName.setText(mProjectName);
            tvProjectCode.setText(mProjectCode);
            tvDealPrice.setText(df2.format(mDealPrice) + "元");
            // Selling shows the shares that can be sold; any other type shows the available funds.
            tvAvailableAmount.setText(StringUtils.equals(mType, "卖出") ? "可卖" + mMineMaxAmount + "股" : "可用金额" + df2.format(mAvailableAmount) + "元");
            // The starting total is one lot's worth, e.g. price 2.5 and lot 100 give "250.00元"; it
            // is set here because the watcher is not attached yet.
            tvToatlPrice.setText(df2.format(mDealPrice * mMultiple) + "元");
            etNumber.setText(mMultiple + "");
            // Only "卖出" gets the blue styling; every other type gets the orange one.
            if (StringUtils.equals(mType, "卖出")) {
                tvNum.setText("卖出数量");
                tvNoCharge.setBackgroundResource(R.color.colorTextBlueBG);
                tvToatlPrice.setBackgroundResource(R.color.colorTextBlueBG);
                tvToatlPrice.setTextColor(0xFF2F78EC);
                tvDealPrice.setTextColor(0xFF2F78EC);
                tvNext.setBackgroundResource(R.drawable.select_btn_blue_bg_5dp);
            } else {
                tvNum.setText("买入数量");
                tvNoCharge.setBackgroundResource(R.color.colorTextOrangeBG);
                tvToatlPrice.setBackgroundResource(R.color.colorTextOrangeBG);
                tvToatlPrice.setTextColor(0xFFFF7801);
                tvDealPrice.setTextColor(0xFFFF7801);
                tvNext.setBackgroundResource(R.drawable.select_btn_theme_bg_5dp);
            }

            initOnClick();

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // 设置输入内容监听
            etNumber.addTextChangedListener(watcher);
        }

        /**
         * Static, so one watcher serves every dialog and reads the shared static fields.
         */
        static TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field only zeroes the displayed total; mNumber and the current warning
                // stay as they were.
                if (s.toString().length() > 0) {
                    // A quantity beyond int range is over every limit, so it counts as the largest.
                    try {
                        mNumber = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        mNumber = Integer.MAX_VALUE;
                    }
                    // The total follows the parsed quantity even when it is invalid, so
                    // out-of-limit numbers still show their price.
                    tvToatlPrice.setText(df2.format(mDealPrice * mNumber) + "元");
                    // Checks run in order: above mMineMaxAmount, then not a non-zero multiple of
                    // mMultiple, then above mProjectMaxAmount. With lot 100, mine 1000 and project
                    // 500: 1200 hits the first, 250 and 0 the second, 600 the third, and 300
                    // passes and re-enables confirm.
                    if (mNumber > mMineMaxAmount) {
                        showWarning(StringUtils.equals(mType, "卖出") ? "可卖数量已达到上限" : "已到上限，最多可买" + mMineMaxAmount + "股");
                    } else {
                        if (mNumber % mMultiple == 0 && mNumber != 0) {
                            if (mNumber > mProjectMaxAmount) {
                                showWarning(StringUtils.equals(mType, "卖出") ? "数量不可大于求购数量" : "数量不可大于转让数");
                            } else if (mNumber > mMineMaxAmount) {
                                showWarning(StringUtils.equals(mType, "卖出") ? "可卖数量已达到上限" : "已到上限，最多可买" + mMineMaxAmount + "股");
                            } else {
                                dismissWarning();
                            }
                        } else {
                            showWarning("数量最少为" + mMultiple + "的倍数");
                        }
                    }
                } else {
                    tvToatlPrice.setText("0元");
                }
            }
        };

        /**
         * Shows the message and disables confirm; dismissWarning clears it and enables confirm, so
         * the button state follows the last validation.
         */
        public static void showWarning(String message) {
            tvWarning.setText(message);
            tvNext.setEnabled(false);
        }

        public static void dismissWarning() {
            tvWarning.setText("");
            tvNext.setEnabled(true);
        }

        public void initOnClick() {
            // Rounds down to a whole lot and adds one: with lot 100, 250 becomes 300. Text that
            // won't parse as an int, such as an empty field, resets to one lot.
            iv_add.setOnClickListener(v -> {
                try {
                    int number = Integer.parseInt(etNumber.getText().toString());
                    etNumber.setText(number - (number % mMultiple) + mMultiple + "");
                } catch (Exception e) {
                    etNumber.setText(mMultiple + "");
                }
            });

            // Rounds down to a whole lot and removes one, e.g. with lot 100, 350 becomes 200; when
            // the number is not above one lot, it resets to one lot instead.
            iv_reduce.setOnClickListener(v -> {
                try {
                    int number = Integer.parseInt(etNumber.getText().toString());
                    if (number - mMultiple > 0) {
                        etNumber.setText(number - (number % mMultiple) - mMultiple + "");
                    } else {
                        etNumber.setText(mMultiple + "");
                    }
                } catch (Exception e) {
                    etNumber.setText(mMultiple + "");
                }
            });

            tvNext.setOnClickListener(v -> {
                // An empty field is refused here, because the watcher left the total at "0元" and
                // mNumber at its last value.
                if (etNumber.getText().toString().length() == 0) {
                    showWarning("数量最少为" + mMultiple + "的倍数");
                    return;
                }

                // The total is read back from the displayed text, already rounded to two decimals,
                // rather than recomputed. With "300.00元" and mRate 0.003 the charge is 0.9, sent
                // as "0.90".
                String strTotal = tvToatlPrice.getText().toString().replace("元", "");
                double total = 0;
                double charge = 0;
                try {
                    total = Double.parseDouble(strTotal);
                    charge = total * mRate;
                } catch (Exception e) {
                    ToastUtil.showShortToast(mContext, "服务费计算失败");
                }

                // Total and charge go as formatted strings, price as the raw double and quantity
                // as an int.
                JsonObject object = new JsonObject();
                object.addProperty("totalNoCharge", df2.format(total));
                object.addProperty("charge", df2.format(charge));
                object.addProperty("currentPrice", mDealPrice);
                object.addProperty("currentNum", mNumber);

                mListener.setResult(object);
            });

        }

        /**
         * Implemented by the caller to receive the JsonObject built on confirm.
         */
        public interface OnSureClickListener {
            void setResult(JsonObject object);
        }
    }

}
