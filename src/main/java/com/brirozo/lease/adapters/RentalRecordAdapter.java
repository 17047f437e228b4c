/*
 * ListView adapter over a JSONArray of rental records; each row shows the remark, creation time
 * and money. Rows are reused through convertView, with the Butter Knife-bound ViewHolder kept in
 * the view's tag. updateData swaps the array and refreshes the list.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentalRecordAdapter extends BaseAdapter {

    /**
     * May be null, which counts as no rows.
     */
    private JSONArray mList;
    private Context context;

    public RentalRecordAdapter(JSONArray list, Context context) {
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray list) {
        this.mList = list;//重新赋值并刷新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            // Any exception from get, such as an out-of-range position, is swallowed and null is
            // returned.
            return mList == null ? null : mList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and bound; a recycled view reuses the holder from its tag,
        // so each view's children are looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rental_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                holder.tvProjectName.setText(object.isNull("remark") ? "未知项目" : object.getString("remark"));
                holder.tvTime.setText(object.isNull("create_time") ? "未知时间" : object.getString("create_time"));
                // The amount gets a leading "+", e.g. money "12.5" shows "+12.5", while the
                // fallback text gets no sign.
                holder.tvAmount.setText(object.isNull("money") ? "未知金额" : "+" + object.getString("money"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
