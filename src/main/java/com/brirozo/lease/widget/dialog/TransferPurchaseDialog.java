/*
 * Builds a bottom dialog where the user enters a unit price and a share quantity for a buy or
 * transfer order, checks both against bounds and shows the running total. The Builder inflates the
 * layout, createDialog copies its arguments into static fields and then calls create, which binds
 * the views, fills texts and colours by order type, wires the buttons and attaches the two text
 * watchers. The plus and minus buttons only rewrite the edit texts, so the watchers recompute
 * currentPrice, currentNum, the total and the priceValid and numValid flags that together enable
 * the confirm button. All of this state is static, so each new dialog overwrites the values of the
 * previous one, and createDialog must run before any watcher or button fires. On confirm, the
 * total is read back from its text view and, together with the service charge, passed to the
 * listener as JSON.
 */
package com.brirozo.lease.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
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
import com.brirozo.lease.utils.filter.AmountFilter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 求购弹框
 */

public class TransferPurchaseDialog extends Dialog {
    /**
     * Only hands the context to Dialog; the Builder always uses the themed constructor, which also
     * records the context for toasts and makes the status bar transparent.
     */
    public TransferPurchaseDialog(Context context) {
        super(context);
    }

    /**
     * Stores the context in the static mContext that the confirm handler's toasts use.
     */
    public TransferPurchaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setTranslucentStatus();
    }

    /**
     * From Lollipop on, content is laid out behind a transparent status bar; older releases fall
     * back to the translucent status flag.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();

            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the window draw under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed while bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Every field, watcher and helper here is static, so each Builder's create rebinds the shared
     * view references to its own layout and resets the shared values.
     */
    public static class Builder {

        private TransferPurchaseDialog dialog;
        private View layout;
        private ImageView iv_reduce1;
        private ImageView iv_add1;
        private ImageView iv_reduce2;
        private ImageView iv_add2;
        /**
         * Holds the last parsed price; an empty price field resets it to the default price rather
         * than to zero.
         */
        private static double currentPrice;//记录变化后的实时价格
        private static int currentNum;
        /**
         * The confirm button is enabled only while both flags are true, each one being cleared by
         * its own warning.
         */
        public static boolean priceValid = true;
        public static boolean numValid = true;

        /**
         * The layout is inflated with no parent, so its layout params are given explicitly here;
         * create later also sets the same view as the content.
         */
        public Builder(Context context) {
            dialog = new TransferPurchaseDialog(context, R.style.BottomDialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_transfer_purchase_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /**
         * Quantities above this raise the quantity warning, which is checked before the multiple
         * rule.
         */
        private static int mMaxAmount;//最高数量
        private static double mAvailableAmount;
        private static double mMinPrice;//最低价格
        private static double mMaxPrice;//最高价格
        private static double mDefaultPrice;//默认价格
        private static double mRate;//服务费费率
        private static String mProjectName;
        private static String mProjectCode;
        /**
         * Quantities must be a non-zero multiple of this, and it is also the step of the quantity
         * buttons; it is a % divisor in the watcher and the handlers, so zero throws
         * ArithmeticException.
         */
        private static int mMultiple = 1;//几股起摘
        private static String mType;//购买，转让
        /**
         * Two decimal places with at least one integer digit, so 3.456 shows as "3.46" and 0.5 as
         * "0.50", with a point in any locale so that the texts parse back.
         */
        private static DecimalFormat df2 = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        private static DecimalFormat dfInteger = new DecimalFormat("######0");
        /**
         * Price step used by the price buttons; both createDialog overloads set it to 0.01.
         */
        private static double variate;

        /**
         * @param minPrice        最低价格
         * @param maxPrice        最高价格
         * @param availableAmount 可用金额
         * @param maxAmount       最高数量
         * @param rate            服务费费率
         */
        public TransferPurchaseDialog createDialog(String type, int multiple, String projectName, String projectCode, double defalutPrice, double minPrice, double maxPrice, double availableAmount, int maxAmount, double rate, OnSureClickListener listener) {

            // The arguments go into static fields first because create, the watchers and the click
            // handlers read them only from there.
            mType = type;
            mMultiple = multiple;

            mProjectName = projectName;
            mProjectCode = projectCode;

            mDefaultPrice = defalutPrice;
            mMinPrice = minPrice;
            mMaxPrice = maxPrice;
            mAvailableAmount = availableAmount;
            mMaxAmount = maxAmount;
            mRate = rate;
            mListener = listener;

            // The starting values match the texts create shows, e.g. multiple 100 and default
            // price 2.5 give a total of "250.00元".
            currentNum = multiple;
            currentPrice = mDefaultPrice;
            variate = 0.01;

            // Must run last, since it renders texts from every field stored above.
            create();

            return dialog;
        }

        /**
         * Same as the other overload, but the starting price is the minimum price.
         */
        public TransferPurchaseDialog createDialog(String type, int multiple, String projectName, String projectCode, double minPrice, double maxPrice, double availableAmount, int maxAmount, double rate, OnSureClickListener listener) {

            // Same storing order as the other overload, with minPrice doubling as the default and
            // starting price.
            mType = type;
            mMultiple = multiple;

            mProjectName = projectName;
            mProjectCode = projectCode;

            mDefaultPrice = minPrice;
            mMinPrice = minPrice;
            mMaxPrice = maxPrice;
            mAvailableAmount = availableAmount;
            mMaxAmount = maxAmount;
            mRate = rate;
            mListener = listener;

            currentNum = multiple;
            currentPrice = mMinPrice;
            variate = 0.01;

            create();

            return dialog;
        }

        private static EditText etNumber1;
        private static EditText etNumber2;
        private static TextView tvWarning1;
        private static TextView tvWarning2;
        private static TextView tvToatlPrice;
        private static TextView tvPriceRange;
        private static TextView tvNum;
        private static TextView tvPrice;
        private static TextView tvNoCharge;
        private static TextView tvAvailableAmount;
        private static TextView tvProjectName;
        private static TextView tvProjectCode;
        private static TextView tvBuySaleTitle;
        private static TextView tvNext;

        /**
         * Resets the validity flags, binds the views, writes the initial texts and style, wires
         * the clicks and only then attaches the watchers.
         */
        private void create() {
            // A new dialog starts without warnings, whatever an earlier one was closed with.
            priceValid = true;
            numValid = true;
            //初始化控件
            layout.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

            tvBuySaleTitle = (TextView) layout.findViewById(R.id.tvBuySaleTitle);
            tvProjectName = (TextView) layout.findViewById(R.id.tvProjectName);
            tvProjectCode = (TextView) layout.findViewById(R.id.tvProjectCode);
            tvToatlPrice = (TextView) layout.findViewById(R.id.tvToatlPrice);
            tvAvailableAmount = (TextView) layout.findViewById(R.id.tvAvailableAmount);


            tvNext = (TextView) layout.findViewById(R.id.tvNext);

            tvNoCharge = (TextView) layout.findViewById(R.id.tvNoCharge);

            tvNum = (TextView) layout.findViewById(R.id.tvNum);

            iv_add1 = (ImageView) layout.findViewById(R.id.iv_add1);
            iv_reduce1 = (ImageView) layout.findViewById(R.id.iv_reduce1);
            iv_add2 = (ImageView) layout.findViewById(R.id.iv_add2);
            iv_reduce2 = (ImageView) layout.findViewById(R.id.iv_reduce2);

            tvPriceRange = (TextView) layout.findViewById(R.id.tvPriceRange);
            tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
            tvWarning1 = (TextView) layout.findViewById(R.id.tvWarning1);
            tvWarning2 = (TextView) layout.findViewById(R.id.tvWarning2);


            tvPrice = (TextView) layout.findViewById(R.id.tvPrice);

            etNumber1 = (EditText) layout.findViewById(R.id.etNumber1);
            // Price input goes through AmountFilter; the quantity field has no filter here.
            etNumber1.setFilters(new InputFilter[]{new AmountFilter()});
            etNumber2 = (EditText) layout.findViewById(R.id.etNumber2);

            tvPriceRange.setText(df2.format(mMinPrice) + "  ≤  单价范围 ≤  " + df2.format(mMaxPrice) + " 元");
            tvBuySaleTitle.setText(mType);
            tvProjectName.setText(mProjectName);
            tvProjectCode.setText(mProjectCode);
            // A transfer shows the number of shares that can be sold, while any other type shows
            // the available money with two decimals.
            tvAvailableAmount.setText(StringUtils.equals(mType, "我要转让") ? ("可卖" + mMaxAmount + "股") : ("可用金额" + df2.format(mAvailableAmount) + "元"));
            tvToatlPrice.setText(df2.format(mDefaultPrice * mMultiple) + "元");

            // String concatenation uses Double.toString, so 2.5 appears as "2.5" here, unlike the
            // df2 texts.
            etNumber1.setText(mDefaultPrice + "");
            etNumber2.setText(mMultiple + "");

            // Only the exact transfer string selects the transfer labels and blue styling; any
            // other type gets the purchase labels and orange styling.
            if (StringUtils.equals(mType, "我要转让")) {
                tvPrice.setText("转让单价");
                tvNum.setText("转让数量");

                tvPriceRange.setBackgroundResource(R.color.colorTextBlueBG);
                tvNoCharge.setBackgroundResource(R.color.colorTextBlueBG);
                tvToatlPrice.setBackgroundResource(R.color.colorTextBlueBG);
                tvToatlPrice.setTextColor(0xff2F78EC);
                tvPriceRange.setTextColor(0xff2F78EC);
                tvNext.setBackgroundResource(R.drawable.select_btn_blue_bg_5dp);
            } else {
                tvPrice.setText("求购单价");
                tvNum.setText("求购数量");

                tvPriceRange.setBackgroundResource(R.color.colorTextOrangeBG);
                tvNoCharge.setBackgroundResource(R.color.colorTextOrangeBG);
                tvToatlPrice.setBackgroundResource(R.color.colorTextOrangeBG);
                tvToatlPrice.setTextColor(0xffFF7801);
                tvPriceRange.setTextColor(0xffFF7801);
                tvNext.setBackgroundResource(R.drawable.select_btn_theme_bg_5dp);
            }


            initOnClick();


            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Listeners are added after the initial setText calls, so the starting values do not
            // run validation or touch the warnings.
            etNumber1.addTextChangedListener(watcher1);
            etNumber2.addTextChangedListener(watcher2);
        }

        /**
         * Parses the price, recomputes the total with the current quantity, then range-checks it;
         * e.g. min 1.00, max 5.00 and input 6 with quantity 100 show "600.00元", a warning and a
         * disabled button.
         */
        static TextWatcher watcher1 = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    double currentPrice_ = Double.parseDouble(s.toString());
                    currentPrice = currentPrice_;
                    tvToatlPrice.setText(df2.format(currentPrice * currentNum) + "元");
                    if (currentPrice_ < mMinPrice) {
                        showWarning1("单价不可低于最低单价");
                    } else if (currentPrice_ > mMaxPrice) {
                        showWarning1("单价不可高于最高单价");
                    } else {
                        dismissWarning1();
                    }

                } else {
                    // An emptied price field restores the default price but leaves the total text
                    // and any warning as they were.
                    currentPrice = mDefaultPrice;
                }
            }
        };
        static TextWatcher watcher2 = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Parses the quantity and recomputes the total; with max 1000 and multiple 100, 1200
            // hits the upper-bound warning, 250 the multiple warning, and 0 is caught by its own
            // test because 0 % 100 is 0.
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    int currentNum_ = Integer.parseInt(s.toString());
                    currentNum = currentNum_;
                    tvToatlPrice.setText(df2.format(currentPrice * currentNum) + "元");
                    if (currentNum_ > mMaxAmount) {
                        showWarning2(StringUtils.equals(mType, "我要求购") ? ("已到上限，最多可买" + mMaxAmount + "股") : "数量不可大于可卖数量");
                    } else if (currentNum_ % mMultiple != 0 || currentNum_ == 0) {
                        showWarning2("数量最少为" + mMultiple + "的倍数");
                    } else {
                        dismissWarning2();
                    }

                } else {
                    // An emptied quantity field shows "0元" while currentNum keeps its last value;
                    // the confirm handler then stops at its empty-text check.
                    tvToatlPrice.setText(0 + "元");
                }
            }

        };

        /**
         * Each show or dismiss pair sets its own flag and recomputes the button state with the
         * other pair's current flag.
         */
        public static void showWarning1(String text) {
            tvWarning1.setText(text);
            priceValid = false;
            setTvEnabled(false, numValid);
        }

        public static void dismissWarning1() {
            tvWarning1.setText("");
            priceValid = true;
            setTvEnabled(true, numValid);
        }

        public static void showWarning2(String text) {
            tvWarning2.setText(text);
            numValid = false;
            setTvEnabled(priceValid, false);
        }

        public static void dismissWarning2() {
            tvWarning2.setText("");
            numValid = true;
            setTvEnabled(priceValid, true);
        }

        /**
         * The parameters shadow the static flags, and only the arguments decide the button state.
         */
        public static void setTvEnabled(boolean priceValid, boolean numValid) {
            tvNext.setEnabled(priceValid && numValid);

        }


        /**
         * Receives the JSON built by the confirm handler, with the keys totalNoCharge, charge,
         * currentPrice and currentNum.
         */
        public interface OnSureClickListener {

            void setResult(JsonObject result);

        }

        public void initOnClick() {

            // Rounds down to a multiple, then adds one step: with multiple 100, 250 becomes 250 -
            // 50 + 100 = 300; unparseable text resets to one multiple.
            iv_add2.setOnClickListener((View view) -> {
                try {
                    int num = Integer.parseInt(etNumber2.getText().toString());
                    etNumber2.setText((num - num % mMultiple + mMultiple) + "");
                } catch (Exception e) {
                    etNumber2.setText(mMultiple + "");
                }
            });
            // With multiple 100, 250 becomes 250 - 50 - 100 = 100; nothing changes unless num
            // minus one multiple stays above zero, so 100 stays at 100.
            iv_reduce2.setOnClickListener((View view) -> {
                try {
                    int num = Integer.parseInt(etNumber2.getText().toString());
                    if (num - mMultiple > 0) {
                        etNumber2.setText((num - num % mMultiple - mMultiple) + "");
                    }
                } catch (Exception e) {
                    etNumber2.setText(mMultiple + "");
                }
            });
            // Adds one price step and formats to two decimals, so 2.5 becomes "2.51"; the new text
            // passes through watcher1.
            iv_add1.setOnClickListener((View view) -> {
                try {
                    double num = Double.parseDouble(etNumber1.getText().toString());
                    etNumber1.setText(df2.format(num + variate) + "");
                } catch (Exception e) {
                    etNumber1.setText(mMultiple + "");
                }
            });
            // Lowers the price by one step only while the result stays above zero, so 0.01 is left
            // unchanged.
            iv_reduce1.setOnClickListener((View view) -> {
                try {
                    double num = Double.parseDouble(etNumber1.getText().toString());
                    if (num - variate > 0) {
                        etNumber1.setText(df2.format(num - variate) + "");
                    }

                } catch (Exception e) {
                    etNumber1.setText(mMultiple + "");
                }
            });


            // An out-of-range price is clamped and shown back without submitting; the setText runs
            // watcher1, which then clears the price warning.
            tvNext.setOnClickListener((View view) -> {
                //最低价返回
                if (currentPrice < mMinPrice) {
                    ToastUtil.showShortToast(mContext, "价格过低");
                    currentPrice = mMinPrice;
                    etNumber1.setText(currentPrice + "");
                    tvToatlPrice.setText(df2.format(currentPrice * currentNum) + "元");
                    return;
                }
                //最高价
                if (currentPrice > mMaxPrice) {
                    ToastUtil.showShortToast(mContext, "价格过高");
                    currentPrice = mMaxPrice;
                    etNumber1.setText(currentPrice + "");
                    tvToatlPrice.setText(df2.format(currentPrice * currentNum) + "元");
                    return;
                }

                // The price text can be empty while currentPrice holds the default, so both raw
                // texts are checked here as well.
                String strAmount = etNumber1.getText().toString();

                if (etNumber2.getText().toString().length() == 0 || strAmount.length() == 0) {
                    ToastUtil.showShortToast(mContext, "输入不正确！");
                    return;
                }

                // The total is parsed back from its own text after stripping the unit, which
                // relies on df2 writing a point; the charge is rate times total, e.g. 250.00 at
                // 0.003 gives 0.75.
                if (currentNum % mMultiple == 0) {
                    String priceStr = tvToatlPrice.getText().toString().replace("元", "");
                    double price = 0.00;
                    double rate = 0.00;
                    try {
                        price = Double.parseDouble(priceStr);
                        rate = mRate * price;
                    } catch (Exception e) {
                        ToastUtil.showShortToast(mContext, "服务费计算失败");
                    }
                    // Also reached when parsing failed, since price then stays 0 and this second
                    // toast follows the first.
                    if (price <= 0) {
                        ToastUtil.showShortToast(mContext, "请输入正确的数量！");
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("totalNoCharge", df2.format(price));
                        jsonObject.addProperty("charge", df2.format(rate));
                        // Price and quantity are sent as numbers, while the total and charge are
                        // sent as two-decimal strings.
                        jsonObject.addProperty("currentPrice", currentPrice);
                        jsonObject.addProperty("currentNum", currentNum);

                        mListener.setResult(jsonObject);

                    }
                } else {
                    ToastUtil.showShortToast(mContext, "请输入" + mMultiple + "的倍数！");
                }
            });
        }


    }

    /**
     * Static on the outer class and set by createDialog, so the listener passed for the latest
     * dialog receives every confirm.
     */
    public static Builder.OnSureClickListener mListener;

    /**
     * Set only by the themed constructor and used for the confirm handler's toasts.
     */
    private static Context mContext;

}
