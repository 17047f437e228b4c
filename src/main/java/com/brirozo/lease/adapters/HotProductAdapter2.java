/*
 * Feeds a list widget with hot-product rows built from a JSON array, one JSON object per row.
 * getView reuses a row's cached ViewHolder when the list hands back an old view, then fills every
 * widget from the object's fields and falls back to defaults when a field is missing or null. One
 * hex color from the object tints the corner label, left strip, rate text, progress bar, buy
 * button and tag dots alike. setLayerDrawable, addChild and buildLabel are helpers called only
 * from getView, and updateData swaps the array and asks the list to redraw.
 */
package com.brirozo.lease.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.DensityUtil;
import com.brirozo.lease.utils.loader.PicassoImageLoader;
import com.brirozo.lease.view.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热销产品列表适配器2
 */

public class HotProductAdapter2 extends BaseAdapter {
    /**
     * Replaced whole by updateData and may be null, which getCount reports as zero rows.
     */
    private JSONArray mList;
    private Context context;

    public HotProductAdapter2(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray list) {
        this.mList = list;
        // Makes the list call getCount and getView again, so the rows reflect the new array.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Any failure, such as a position past the end of the array, is swallowed and yields null.
        try {
            if (mList != null) {
                obj = mList.get(position);
            }
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when updateData reorders the
        // array.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        // A fresh row is inflated and its holder is stored as the tag, while a recycled row gets
        // its holder back from that tag. Because of this, every branch below must set each widget
        // state it touches, or stale values from the earlier row remain.
        if (conView == null) {
            itemView = View.inflate(context, R.layout.item_hot_product2, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = conView;
            holder = (ViewHolder) itemView.getTag();
        }
        try {
            final JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // The color is hex digits without the leading '#', which is added at each use; for
                // example "3A8EE6" becomes "#3A8EE6" for Color.parseColor.
                String color = "FF5F2A";
                if (!object.isNull("color")) {
                    color = object.getString("color");
                }
                PicassoImageLoader loader = new PicassoImageLoader();
                String name = "晴川项目名称未知";
                if (!object.isNull("name")) {
                    name = object.getString("name");
                }
                holder.itemHotProductName.setText(name);

                String mainTag = null;
                if (!object.isNull("top_tag")) {
                    mainTag = object.getString("top_tag");
                }
                // A recycled row gets the label and the status gravity back when it has a top_tag.
                if (mainTag == null) {
                    holder.itemHotProductRlMainLabel.setVisibility(View.GONE);
                    holder.itemLlHotProductStatus.setGravity(Gravity.CENTER);
                } else {
                    holder.itemHotProductRlMainLabel.setVisibility(View.VISIBLE);
                    holder.itemLlHotProductStatus.setGravity(Gravity.BOTTOM);
                    holder.itemHotProductMainLabel.setText(mainTag);
                }
                // 改变角标的颜色
                GradientDrawable mainLabelBg = (GradientDrawable) holder.itemHotProductMainLabel.getBackground();
                // The label's background from the layout must be a GradientDrawable, or the cast
                // above fails.
                mainLabelBg.setColor(Color.parseColor("#" + color));
                //左边颜色View
                holder.itemHotProductLeftView.setBackgroundColor(Color.parseColor("#" + color));
                //改变收益率数字的颜色
                holder.itemHotProductRateOfReturn.setTextColor(Color.parseColor("#" + color));
                //改变 % 字体的颜色
                holder.itemHotProductRateOfReturnPercent.setTextColor(Color.parseColor("#" + color));
                //改变进度条颜色
                setLayerDrawable(holder.itemHotProductBar, color);
                //设置进度条当前进度
                String progress = "0";
                if (!object.isNull("progress")) {
                    progress = object.getString("progress");
                }
                // The bar takes an int, so a decimal progress keeps only its whole part while the
                // caption shows the full string. For example, "45.6" sets progress 45 and the
                // caption reads 已众筹45.6%.
                if (progress.contains(".")){
                    holder.itemHotProductBar.setProgress(Integer.parseInt(progress.substring(0, progress.indexOf("."))));
                } else {
                    holder.itemHotProductBar.setProgress(Integer.parseInt(progress));
                }
                holder.itemHotProductProportion.setText("已众筹" + progress + "%");
                String isBuy = null;// 设置是否可购买的字段的显示
                if (!object.isNull("is_buy")) {
                    isBuy = object.getString("is_buy");
                }
                // Only an is_buy of exactly "1" shows the colored buy state; null, empty or any
                // other value gives the sold-out background and text.
                if (TextUtils.isEmpty(isBuy) ? false : "1".equals(isBuy)) {
                    // The shape resource is set again before it is recolored, so a recycled row
                    // that showed sold out gets the buy shape back.
                    holder.itemHotProductStatus.setBackgroundResource(R.drawable.shape_conner_label);
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.itemHotProductStatus.getBackground();
                    gradientDrawable.setColor(Color.parseColor("#" + color));
                    holder.itemHotProductStatus.setText("购买");
                } else {
                    holder.itemHotProductStatus.setBackgroundResource(R.drawable.shape_conner_label_no);
                    holder.itemHotProductStatus.setText("售罄");
                }
                String showImg = null;
                if (!object.isNull("show_pic")) {
                    showImg = object.getString("show_pic");
                }
                // With show_pic "1" the row shows a picture instead of the rate block and pins the
                // info area to the top. Otherwise it hides the picture and fills in the rate and
                // its caption.
                if (TextUtils.isEmpty(showImg) ? false : "1".equals(showImg)) {
                    holder.itemHotProductImg.setVisibility(View.VISIBLE);
                    holder.itemHotProductText.setVisibility(View.GONE);
                    holder.itemHotProductDataInfo.setGravity(Gravity.TOP);
                    // When pic_path is null, the app logo resource id is passed instead of a path.
                    loader.displayImage(context, object.isNull("pic_path") ? R.mipmap.icon_logo : object.getString("pic_path")
                            , holder.itemHotProductImg);
                } else {
                    holder.itemHotProductImg.setVisibility(View.GONE);
                    holder.itemHotProductText.setVisibility(View.VISIBLE);
                    holder.itemHotProductDataInfo.setGravity(Gravity.CENTER);
                    String year_rate= "0.00";
                    if (!object.isNull("annual_rate")) {
                        year_rate = object.getString("annual_rate");
                    }
                    holder.itemHotProductRateOfReturn.setText(year_rate);
                    String year_rate_str = "预期租金收益率";
                    if (!object.isNull("annual_rate_str")) {
                        year_rate_str = object.getString("annual_rate_str");
                    }
                    holder.itemHotProductRemind.setText(year_rate_str);
                }
                JSONArray tags= null;
                if (!object.isNull("tags")) {
                    tags = object.getJSONArray("tags");
                }
                // When tags is null, addChild only clears the previous row's tags.
                addChild(holder.itemHotProductLabel, tags, color);
            }
        }catch (JSONException e) {
                e.printStackTrace();
            }
        return itemView;
    }
    /**
     * 通过代码实现进度条样式配置
     */
    private void setLayerDrawable(ProgressBar progressBar, String color) {
        // Both layers share one 10 dp corner radius, and the array holds an x and a y radius for
        // each of the four corners, eight values in all.
        int dimen = DensityUtil.dip2px(context, 10);
        float[] roundnessRounded = new float[]{dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen};
        RoundRectShape rectProgressShape = new RoundRectShape(roundnessRounded, null, null);

        ShapeDrawable clipProgressShapeDrawable = new ShapeDrawable();
        clipProgressShapeDrawable.setShape(rectProgressShape);
        clipProgressShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        clipProgressShapeDrawable.getPaint().setColor(Color.parseColor("#" + color));// 设置进度的颜色

        // ClipDrawable shows only a horizontal slice, starting at the start edge and sized by its
        // level, which ProgressBar derives from the current progress.
        ClipDrawable clipProgress = new ClipDrawable(clipProgressShapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        RoundRectShape rectShape = new RoundRectShape(roundnessRounded, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(rectShape);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.colorLightGray));// 设置背景的颜色

        Drawable[] drawables = new Drawable[]{shapeDrawable, clipProgress};
        LayerDrawable layer = new LayerDrawable(drawables);
        // ProgressBar finds its background and progress layers by these ids, so they must match
        // the order of the drawables array.
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.progress);
        // A new drawable set is built on every bind, so each row's bar carries its own color.
        progressBar.setProgressDrawable(layer);
    }

    /**
     * 动态添加子类的View
     */
    private void addChild(FlowLayout flowLayout, JSONArray jsonArray, String color) {
        // Runs before the null check, so every call starts from an empty layout.
        flowLayout.removeAllViews();
        if (jsonArray == null) {
            return;
        }
        for (int j = 0; j < jsonArray.length(); j++) {
            String tag = null;
            try {
                // Each array element is read as an object and its name field becomes the label
                // text, with one label added per element in array order.
                tag = jsonArray.getJSONObject(j).getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            flowLayout.addView(buildLabel(tag, color));
        }
    }
    /**
     * 标签信息
     */
    private TextView buildLabel(String tag, String color) {
        TextView label = new TextView(context);
        // Text size is in sp and padding is in dp converted to pixels, so the labels scale with
        // font size and screen density.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding((int) dpToPx(5), (int) dpToPx(2), (int) dpToPx(5), (int) dpToPx(2));
        label.setGravity(Gravity.CENTER);

        String dot = "● ";
        // The prefix is a dot and a space, so index 0 to 1 covers only the dot. For example, tag
        // "Safe" gives "● Safe" with length 6: the dot gets the style and the item color, and
        // indices 1 to 6 (the space and the tag) turn black.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(dot + tag);
        // 设置圈点的样式
        TextAppearanceSpan span1 = new TextAppearanceSpan(context, R.style.FlowLayoutTextStyle);
        stringBuilder.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置圆点的颜色
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#" + color));
        stringBuilder.setSpan(span2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体颜色 设置标签的文字颜色
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.BLACK);
        stringBuilder.setSpan(span3, 1, (dot + tag).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(stringBuilder);
        return label;
    }

    private float dpToPx(float dp) {
        // Converts using the screen's density, so at density 3.0, 5 dp gives 15.0 px, which
        // callers truncate to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
    /**
     * Holds the row's widgets, which ButterKnife.bind fills from the id on each field. One is
     * created per inflated row and reused through the view tag.
     */
    static class ViewHolder {
        @BindView(R.id.item_hot_product_left_view)
        View itemHotProductLeftView;
        @BindView(R.id.item_hot_product_rl_main_label)
        RelativeLayout itemHotProductRlMainLabel;
        @BindView(R.id.item_hot_product_main_label)
        TextView itemHotProductMainLabel;
        @BindView(R.id.item_hot_product_name)
        TextView itemHotProductName;
        @BindView(R.id.item_hot_product_data_info)
        RelativeLayout itemHotProductDataInfo;
        @BindView(R.id.item_hot_product_img)
        ImageView itemHotProductImg;
        @BindView(R.id.item_hot_product_rate_of_return)
        TextView itemHotProductRateOfReturn;
        @BindView(R.id.item_hot_product_rate_of_return_percent)
        TextView itemHotProductRateOfReturnPercent;
        @BindView(R.id.item_hot_product_remind)
        TextView itemHotProductRemind;
        @BindView(R.id.item_hot_product_text)
        LinearLayout itemHotProductText;
        @BindView(R.id.item_hot_product_label)
        FlowLayout itemHotProductLabel;
        @BindView(R.id.item_hot_product_status)
        TextView itemHotProductStatus;
        @BindView(R.id.item_ll_hot_product_status)
        LinearLayout itemLlHotProductStatus;
        @BindView(R.id.item_hot_product_bar)
        ProgressBar itemHotProductBar;
        @BindView(R.id.item_hot_product_proportion)
        TextView itemHotProductProportion;

        ViewHolder(View view) { ButterKnife.bind(this, view); }
    }

}
