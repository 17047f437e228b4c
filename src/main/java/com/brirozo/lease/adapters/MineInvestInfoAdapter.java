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
 * 投资信息Adapter
 */
public class MineInvestInfoAdapter extends BaseAdapter {
    /**
     * Swapped by updateData; a null array counts as zero rows.
     */
    private JSONArray mList;
    private Context context;

    public MineInvestInfoAdapter(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Out-of-range positions or a null array give null instead of an exception.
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
        return position;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        // A recycled row keeps its old holder and listener, so everything below is set again for
        // the current position.
        if (conView == null) {
            itemView = View.inflate(context, R.layout.item_mine_invest_info, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            itemView = conView;
            holder = (ViewHolder) itemView.getTag();
        }
        try {
            final JSONObject object = mList.getJSONObject(position);
            if (object != null) {

                String title = "晴川产品";
                if (!object.isNull("name"))
                    title = object.getString("name");
                holder.itemInvestInfoTitle.setText(title);

                String money = "￥0.00";
                if (!object.isNull("total"))
                    money = "￥" + object.getString("total");
                holder.itemInvestInfoMoney.setText(money);

                String status = "0";
                if (!object.isNull("mod_code"))
                    status = object.getString("mod_code");
                // Only mod_code "1" hides redeem; a missing field counts as "0" and shows the
                // button.
                if (status.equals("1")) {
                    holder.itemInvestInfoRedeem.setVisibility(View.GONE);
                } else {
                    holder.itemInvestInfoRedeem.setVisibility(View.VISIBLE);
                }
                // A new listener replaces the old one on each bind and captures this position's
                // object, so a recycled button acts on the row it now shows.
                holder.itemInvestInfoRedeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String productId = null;
                            if (!object.isNull("product_id"))
                                productId = object.getString("product_id");
                            String productMoney = null;
                            if (!object.isNull("total"))
                                productMoney = object.getString("total");
                            StringBuffer sb = new StringBuffer("lease://redeem");
                            sb.append("?product_id=").append(productId);
                            sb.append("&product_money=").append(productMoney);
                            Router.startActivity(context, sb.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemView;
    }


    static class ViewHolder {
        @BindView(R.id.item_invest_info_title)
        TextView itemInvestInfoTitle;
        @BindView(R.id.item_invest_info_money)
        TextView itemInvestInfoMoney;
        @BindView(R.id.item_invest_info_redeem)
        TextView itemInvestInfoRedeem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
