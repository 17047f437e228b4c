/*
 * Lists project investments from a JSON array, with one row per object showing the product name,
 * the total and a redeem button. updateData swaps the array and redraws. getView inflates or
 * reuses a row through its tagged ViewHolder, fills the labels, shows or hides the redeem button
 * based on mod_code, and wires the button to open the redeem screen for that product.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.rallaria.router.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:我的项目投资
 */
public class MineProjectInvestAdapter extends BaseAdapter{
    // 上下文
    private Context context;
    private JSONArray mList;

    public MineProjectInvestAdapter(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    /**
     * 提供外部来动态更新数据
     *
     * @param list 新的数据
     */
    public void updateData(JSONArray list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            // Any exception, such as an out-of-range position, leaves null as the result.
            if (mList != null)
                obj = mList.get(position);
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mine_project_invest, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row carries its holder in the tag from when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                String title = object.isNull("name") ? "示例产品" : object.getString("name");
                // Total gets a ￥ prefix, so 1500.00 shows ￥1500.00. A missing total shows ￥0.00,
                // and a missing mod_code counts as "0".
                String total = object.isNull("total") ? "￥0.00" : "￥" + object.getString("total");
                String modCode = object.isNull("mod_code") ? "0" : object.getString("mod_code");
                holder.itemProjectInvestTitle.setText(title);
                holder.itemProjectInvestMoney.setText(total);
                // Only mod_code "1" hides the redeem button; any other value shows it. Both
                // branches set visibility because rows are reused.
                if (modCode.equals("1")) {
                    holder.itemProjectInvestRedeem.setVisibility(View.GONE);
                } else {
                    holder.itemProjectInvestRedeem.setVisibility(View.VISIBLE);
                }
                // The listener keeps the JSONObject from this bind, so a click reads product_id
                // and total from the item shown when the row was last bound.
                holder.itemProjectInvestRedeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String productId = object.isNull("product_id") ? null : object.getString("product_id");
                            String productMoney = !object.isNull("total") ? object.getString("total") : null;
                            Router.startActivity(context, "lease://redeem?product_id=" + productId + "&product_money=" + productMoney);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_project_invest_title)
        TextView itemProjectInvestTitle;
        @BindView(R.id.item_project_invest_money)
        TextView itemProjectInvestMoney;
        @BindView(R.id.item_project_invest_redeem)
        TextView itemProjectInvestRedeem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
