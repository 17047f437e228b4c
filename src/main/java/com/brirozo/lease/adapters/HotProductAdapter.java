/*
 * Feeds a ListView-style BaseAdapter with product rows taken from a JSONArray. getView reuses the
 * row's ViewHolder through the view tag and rebuilds each row from its JSON object: a color string
 * drives the main label, rate text, progress bar and buy button, the progress value sets the bar
 * and its caption, flags choose between buy and sold-out and between a picture and a rate figure,
 * and tags become colored labels in a FlowLayout. setLayerDrawable, addChild and buildLabel create
 * these drawables and labels anew on every bind, so no styling carries over from a recycled row.
 * updateData replaces the whole array and redraws.
 */
package com.brirozo.lease.adapters;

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
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.view.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotProductAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getView is not asked for any.
     */
    private JSONArray mList;
    private Context context;

    public HotProductAdapter(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Treats a null array as empty.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null array or an out-of-range position; the exception is swallowed.
        Object item = null;
        try {
            if (mList != null) {
                item = mList.get(position);
            }
        } catch (Exception e) {

        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored as the tag so a recycled
            // convertView skips the view lookups.
            convertView = View.inflate(context, R.layout.item_hot_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            JSONObject jsonObject = mList.getJSONObject(position);
            if (jsonObject != null) {
                // The value is prefixed with "#" for Color.parseColor, so it must be six or eight
                // hex digits without "#"; anything else throws IllegalArgumentException, which the
                // JSONException handler below does not catch.
                String color = jsonObject.isNull("color") ? "FF5F2A" : jsonObject.getString("color");
                holder.itemHotProductName.setText(jsonObject.isNull("name") ?
                        "星禾项目名称未知" : jsonObject.getString("name"));

                //主标签
                String topTag = jsonObject.isNull("top_tag") ? null : jsonObject.getString("top_tag");

                // A recycled row gets the label and the status gravity back when it has a top tag.
                if (topTag == null) {
                    holder.itemHotProductRlMainLabel.setVisibility(View.GONE);
                    holder.itemLlHotProductStatus.setGravity(Gravity.CENTER);
                } else {
                    holder.itemHotProductRlMainLabel.setVisibility(View.VISIBLE);
                    holder.itemLlHotProductStatus.setGravity(Gravity.BOTTOM);
                    holder.itemHotProductMainLabel.setText(topTag);
                }
                //动态设置项目主标签背景颜色
                GradientDrawable gradientDrawableMainLabael = (GradientDrawable) holder.itemHotProductMainLabel.getBackground();
                // 指定颜色
                gradientDrawableMainLabael.setColor(Color.parseColor("#" + color));
                //动态设置收益率和百分号的颜色
                holder.itemHotProductRateOfReturn.setTextColor(Color.parseColor("#" + color));
                // The percent sign follows the rate's color so the two read as one figure.
                holder.itemHotProductRateOfReturnPercent.setTextColor(Color.parseColor("#" + color));

                //动态设置进度条的颜色
                setLayerDrawable(holder.itemHotProductBar, color);

                //进度条进度
                String progress = jsonObject.isNull("progress") ? "0" : jsonObject.getString("progress");
                // "%" is stripped so the number parses, for example "45.6%" becomes "45.6".
                progress = progress.replace("%", "");

                // The bar takes an int, so the fraction is cut, not rounded: "45.6" sets progress
                // 45, while the caption below still shows "45.6%". A non-numeric value throws
                // NumberFormatException, which is not caught here.
                if (progress.contains(".")) {
                    holder.itemHotProductBar.setProgress(Integer.parseInt(progress.substring(0, progress.indexOf("."))));
                } else {
                    holder.itemHotProductBar.setProgress(Integer.parseInt(progress));
                }
                //进度条描述
                holder.itemHotProductProportion.setText("已众筹" + progress + "%");

                //购买状态 根据不同的状态设置购买和售罄  true，购买按钮
                String isBuy = jsonObject.isNull("is_buy") ? null : jsonObject.getString("is_buy");
                // An absent or empty is_buy counts as buyable; otherwise only "1" is buyable, so
                // "0" or "2" shows sold out.
                boolean canBuy = TextUtils.isEmpty(isBuy) ? true : "1".equals(isBuy);

                if (canBuy) {
                    //购买状态背景需要动态设置
                    holder.itemHotProductStatus.setBackgroundResource(R.drawable.shape_conner_label);
                    // The background is reset first, so this drawable is the buy shape and not the
                    // sold-out one left by a recycled row.
                    GradientDrawable gradientDrawableStatus = (GradientDrawable) holder.itemHotProductStatus.getBackground();
                    gradientDrawableStatus.setColor(Color.parseColor("#" + color));
                    holder.itemHotProductStatus.setText("购买");
                } else {
                    holder.itemHotProductStatus.setBackgroundResource(R.drawable.shape_conner_label_no);
                    holder.itemHotProductStatus.setText("售罄");
                }

                //判断收益率是否显示
                //1，展示对应的图片
                //其他，展示数字
                String showPic = jsonObject.isNull("show_pic") ? null : jsonObject.getString("show_pic");
                // Opposite default to is_buy: only "1" shows the picture; absent, empty or any
                // other value shows the rate figure.
                boolean showPicture = TextUtils.isEmpty(showPic) ? false : "1".equals(showPic);
                if (showPicture) {
                    //展示图片
                    holder.itemHotProductImg.setVisibility(View.VISIBLE);
                    holder.itemHotProductText.setVisibility(View.GONE);
                    // The picture branch does not set the rate text; it stays hidden here, and the
                    // text branch below sets it again whenever it is shown.
                    holder.itemHotProductDataInfo.setGravity(Gravity.TOP);
                    //设置图片路径
                    String imgPath = jsonObject.isNull("pic_path") ? null : jsonObject.getString("pic_path");
                    // A null pic_path is passed straight to ImgLoadUtil.showItemImg.
                    ImgLoadUtil.showItemImg(holder.itemHotProductImg, imgPath, 1);
                } else {
                    //展示文字
                    holder.itemHotProductImg.setVisibility(View.GONE);
                    holder.itemHotProductText.setVisibility(View.VISIBLE);
                    holder.itemHotProductDataInfo.setGravity(Gravity.CENTER);
                    //设置收益率
                    String annualRate = jsonObject.isNull("annual_rate") ? "0.00" : jsonObject.getString("annual_rate");
                    // Defaults to "0.00" so the figure is never blank when annual_rate is null or
                    // missing.
                    holder.itemHotProductRateOfReturn.setText(annualRate);
                    //设置预期收益率描述
                    String annualRateStr = jsonObject.isNull("annual_rate_str") ? "预期租金收益率" : jsonObject.getString("annual_rate_str");
                    holder.itemHotProductRemind.setText(annualRateStr);
                }

                //设置项目标签
                JSONArray tags = jsonObject.isNull("tags") ? null : jsonObject.getJSONArray("tags");

                // With null tags the flow layout is only cleared.
                addChild(holder.itemHotProductLabel, tags, color);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_hot_product_main_label)
        TextView itemHotProductMainLabel;
        @BindView(R.id.item_hot_product_rl_main_label)
        RelativeLayout itemHotProductRlMainLabel;
        @BindView(R.id.item_hot_product_name)
        TextView itemHotProductName;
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
        @BindView(R.id.item_hot_product_data_info)
        RelativeLayout itemHotProductDataInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //设置进度条的颜色和背景
    private void setLayerDrawable(ProgressBar progressBar,String color) {

        // One 10dp radius, converted to pixels, for every corner.
        int dipValue = DensityUtil.dip2px(context, 10);
        // Eight values: an x and a y radius for each of the four corners.
        float[] radii =
                new float[]{dipValue, dipValue, dipValue, dipValue, dipValue, dipValue, dipValue, dipValue};
        //圆角矩形，可自动根据控件大小进行缩放
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

        //进度   ShapeDrawable+剪切Drawable绘制的进度drawable
        ShapeDrawable shapeDrawableProgress = new ShapeDrawable();
        shapeDrawableProgress.setShape(roundRectShape);
        shapeDrawableProgress.getPaint().setStyle(Paint.Style.FILL);
        // The progress fill uses the row's color, while the track below uses the fixed
        // colorProgress resource.
        shapeDrawableProgress.getPaint().setColor(Color.parseColor("#" + color));
        //设置剪切方向
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawableProgress, Gravity.START, ClipDrawable.HORIZONTAL);

        //背景   ShapeDrawable构建的背景Drawable
        RoundRectShape roundRectShapeBackground = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawableBackground = new ShapeDrawable();
        shapeDrawableBackground.setShape(roundRectShapeBackground);
        shapeDrawableBackground.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawableBackground.getPaint().setColor(ContextCompat.getColor(context,R.color.colorProgress));
        //LayerDrawable层叠Drawable
        Drawable[] drawableArray = {shapeDrawableBackground, clipDrawable};
        // Background is drawn first and the clipped fill on top, so the fill covers the track up
        // to the current progress.
        LayerDrawable layerDrawable = new LayerDrawable(drawableArray);
        // These ids let ProgressBar find the track and the fill layer; it sets the fill layer's
        // level from the progress, and the ClipDrawable shows only that share of its width from
        // the start edge.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        //设置进度条
        progressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * Clears old labels before adding; null tags leave no label.
     */
    private void addChild(FlowLayout flowLayout, JSONArray tags,String color) {
        // Cleared first because a recycled row still holds the previous product's labels.
        flowLayout.removeAllViews();
        if (tags == null) {
            return;
        }
        // Each tag adds one label in array order; an empty array leaves the layout empty.
        for (int i = 0; i < tags.length(); i++) {
            String name = null;
            try {
                name = tags.getJSONObject(i).getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When a tag has no readable name, the error is logged and a label is still added with
            // name left null.
            flowLayout.addView(buildLabel(name,color));
        }
    }

    private TextView buildLabel(String name,String color) {
        // 设置标签内容
        TextView textView = new TextView(context);
        // Size is set in sp so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // padding 需将dp转换成px
        int padding = (int) dpToPx(5);
        // Padding is 5dp left and right, 2dp top and bottom, converted to pixels for this screen.
        int paddingY = (int) dpToPx(2);
        textView.setPadding(padding, paddingY, padding, paddingY);

        textView.setGravity(Gravity.CENTER);
        // Index 0 is the bullet and the rest, from index 1, is a space and the name, for example
        // "● Rent".
        String content = "● " + name;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(
                context,
                R.style.FlowLayoutTextStyle);
        // Spans cover index 0 only: the bullet gets the FlowLayoutTextStyle appearance and, next,
        // the row's color.
        spannableStringBuilder.setSpan(
                textAppearanceSpan,
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置标签颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#" + color));
        spannableStringBuilder.setSpan(
                colorSpan,
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From index 1 to the end (the space and the name) the text is black, so only the bullet
        // carries the product color.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.BLACK);
        spannableStringBuilder.setSpan(
                colorSpan1,
                1,
                content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

        return textView;
    }

    private float dpToPx(float value) {
        // Converts dp to pixels with the current display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

}
