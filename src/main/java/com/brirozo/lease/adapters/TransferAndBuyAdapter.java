/*
 * Shows transfer or purchase orders, each a JSON object in a JSONArray, as rows of a BaseAdapter
 * list. Three caller-set flags change the labels, badge visibility and action button of every row:
 * whether the viewer is the seller, whether items are shares or units, and whether the listing is
 * on sale. Each setter forces a full refresh. getView reuses a row's holder from the view tag and
 * fills it from the JSON object, using fallback text for null keys.
 */
package com.brirozo.lease.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.ruffian.library.widget.RImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转让和购买适配器
 */
public class TransferAndBuyAdapter extends BaseAdapter {

    /**
     * Row data is stored by reference and replaced wholesale by updateData. A null value is
     * reported by getCount as zero rows.
     */
    private JSONArray mList;
    private Context context;
    private boolean isSell; //是否是卖家
    private boolean isStock; //是股权还是权益
    private boolean isIssue; //上架还是下架

    public TransferAndBuyAdapter(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray data) {
        this.mList = data;
        this.notifyDataSetChanged();
    }

    /**
     * Each flag setter redraws all rows because every row's labels depend on the flags. All three
     * flags are false until set.
     */
    public void isSell(boolean isSell) {
        this.isSell = isSell;
        this.notifyDataSetChanged();
    }

    public void isStock(boolean isStock) {
        this.isStock = isStock;
        this.notifyDataSetChanged();
    }

    public void isIssue(boolean isIssue) {
        this.isIssue = isIssue;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList == null ? 0 : mList.length());
    }

    @Override
    public Object getItem(int position) {
        try {
            // An out-of-range position makes JSONArray.get throw, and the catch turns that into
            // null.
            return mList != null ? mList.get(position) : null;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only the first time. Recycled
        // rows reuse the tag's holder, so every field below must be reset rather than left from
        // the previous item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_transfer_and_buy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // getJSONObject throws JSONException if the entry is missing or not an object; the
            // catch logs it and returns the row without further changes.
            JSONObject object = mList.getJSONObject(position);
            if (object != null){

                ImgLoadUtil.displayCircle(holder.ivAvatar, !object.isNull("head_pic") ? object.getString("head_pic") : null);
                // A null name falls back to a generic party label: the buyer word when isSell is
                // true, the seller word otherwise.
                holder.tvName.setText(object.isNull("name") ? (isSell ? "买" : "卖") + "家" : object.getString("name"));
                holder.tvHolderType.setVisibility(isSell ? View.GONE : View.VISIBLE);
                // getString throws if type is absent, which stops filling this row. Type "1"
                // selects the primary colour and any other value the secondary.
                boolean isOld = TextUtils.equals(object.getString("type"),"1");
                holder.tvHolderType.setTextColor(SourceUtil.getColor(isOld ? R.color.colorPrimary : R.color.colorSecondary));
                holder.tvHolderType.setText(object.isNull("type_name") ? (isStock ? "股东" : "权利人") : object.getString("type_name"));
                holder.tPrice.setText("每" + (isStock ? "股" : "份") + "单价");
                // Price and number are shown as raw strings plus a unit suffix. A missing price
                // shows 0.00 and a missing number shows 0.
                holder.tvPrice.setText((object.isNull("price") ? "0.00" : object.getString("price")) + "元");
                holder.tNumber.setText((isSell ? "求购" : "转让") + (isStock ? "股" : "份") + "数");
                holder.tvNumber.setText((object.isNull("number") ? "0" : object.getString("number")) + (isStock ? "股" : "份"));
                holder.tvDate.setText(object.isNull("date") ? "2019-5-20" : object.getString("date"));
                holder.btnBuyOrSell.setText(isSell ? "卖出" : "买入");
                // When not on sale, the button is disabled and grey. Both branches set enabled
                // state and background explicitly because rows are recycled.
                if (!isIssue){ //已下架
                    holder.btnBuyOrSell.setEnabled(false);
                    holder.btnBuyOrSell.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_gray_button));
                }else{
                    holder.btnBuyOrSell.setEnabled(true);
                    holder.btnBuyOrSell.setBackground(context.getResources().getDrawable(isSell ? R.drawable.shape_circle_blue_button : R.drawable.shape_circle_button));
                }
                // The listener captures this call's position, so it is replaced on every bind. The
                // toast shows a 1-based index; for example, position 0 reports item 1.
                holder.btnBuyOrSell.setOnClickListener(v -> {
                    if (isSell){
                        ToastUtil.showShortToast(context,"卖出第" + (position+1) + "个项目");
                    }else{
                        ToastUtil.showShortToast(context,"买入第" + (position+1) + "个项目");
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * The fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        RImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_holder_type)
        TextView tvHolderType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.btn_buy_or_sell)
        Button btnBuyOrSell;
        @BindView(R.id.t_price)
        TextView tPrice;
        @BindView(R.id.t_number)
        TextView tNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
