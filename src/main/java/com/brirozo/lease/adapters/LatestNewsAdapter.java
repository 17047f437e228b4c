/*
 * Shows a list of news entries held in a JSON array, with one row per object showing date, year,
 * title and outline text plus a divider line. updateData swaps the whole array and redraws.
 * getView inflates a new row or reuses an old one, takes its ViewHolder from the view tag, and
 * rewrites every field for the given position.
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

/**
 * Description:公司动态
 */
public class LatestNewsAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    private JSONArray mList;

    public LatestNewsAdapter(Context context, JSONArray list) {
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
            // The row is inflated without a parent, and its holder is bound once and stored as the
            // tag for reuse.
            convertView = View.inflate(context, R.layout.item_pro_dynamic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider, and INVISIBLE keeps the space the divider takes;
        // with 3 items, position 2 hides it. The else branch is needed because a reused row may
        // have been the last row before.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // A field that is absent or JSON null is replaced with fixed placeholder text
                // rather than left empty.
                String date = object.isNull("time_date") ? "05-21" : object.getString("time_date");
                String year = object.isNull("time_year") ? "2018" : object.getString("time_year");
                String title = object.isNull("title") ? "未知标题" : object.getString("title");
                String outline = object.isNull("outline") ? "未知动态信息" : object.getString("outline");
                holder.tvDate.setText(date);
                holder.tvYear.setText(year);
                holder.tvTitle.setText(title);
                holder.tvContent.setText(outline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.line)
        View lineView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
