/*
 * Lists dated news entries from a JSONArray in a RecyclerView, and a tap on a row opens that
 * entry's url through the app router. The array sits in one field: updateData replaces it,
 * loadMore extends it through JsonUtil.spliceJson, and both then call notifyDataSetChanged so
 * every visible row is rebound. Values are read from the row's JSON object each time a row is
 * bound.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.JsonUtil;
import com.rallaria.router.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProDynamicRecyclerViewAdapter extends RecyclerView.Adapter<ProDynamicRecyclerViewAdapter.ItemHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    private JSONArray mItems;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();


    public ProDynamicRecyclerViewAdapter(JSONArray mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The last row hides its separator line, and INVISIBLE keeps the row height unchanged.
        // Both branches set visibility because holders are recycled: a holder last used at
        // position 9 of 10 and reused at position 3 must show the line again.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        try {
            JSONObject viewItems = mItems.getJSONObject(position);
            //对当前这一项绑定数据
            if (viewItems != null) {
                // A missing or JSON-null key falls back to fixed placeholder text instead of
                // throwing.
                holder.date.setText(viewItems.isNull("time_date") ? "05-21" : viewItems.getString("time_date"));
                holder.year.setText(viewItems.isNull("time_year") ? "2018" : viewItems.getString("time_year"));
                holder.title.setText(viewItems.isNull("title") ? "未知标题" : viewItems.getString("title"));
                holder.content.setText(viewItems.isNull("outline") ? "未知动态信息" : viewItems.getString("outline"));

                String url = viewItems.isNull("url") ? null : viewItems.getString("url");
                holder.iItem.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(url)) {
                        // Ampersands are escaped so the whole url stays one value of the route's
                        // url parameter, e.g. "?x=1&y=2" is passed on as "?x=1%26y=2".
                        Router.startActivity(holder.iItem.getContext(), "lease://web?url=" + url.replace("&", "%26"));
                    }
                });
            }
        } catch (JSONException e) {
            // Thrown mainly when the element at this position is not a JSON object; it is only
            // logged, and the row keeps whatever its recycled views last showed.
            e.printStackTrace();
        }
    }

    public void updateData(JSONArray items) {
        this.mItems = items;
        notifyChanged();
    }

    public ProDynamicRecyclerViewAdapter loadMore(JSONArray items) {
        if (items != null) {
            // A null batch leaves both the data and the display unchanged, and the adapter is
            // returned so calls can be chained.
            mItems = JsonUtil.spliceJson(mItems, items);
            notifyChanged();
        }
        return this;
    }


    private void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_dynamic, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View iItem;
        View line;
        TextView date, year, title, content;

        ItemHolder(View view) {
            super(view);
            this.iItem = view.findViewById(R.id.ll_item);
            this.line = view.findViewById(R.id.line);
            this.date = view.findViewById(R.id.tv_date);
            this.year = view.findViewById(R.id.tv_year);
            this.title = view.findViewById(R.id.tv_title);
            this.content = view.findViewById(R.id.tv_content);
        }

    }

}
