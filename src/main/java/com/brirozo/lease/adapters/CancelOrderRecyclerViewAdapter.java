/*
 * Backs a RecyclerView of order rows held in a JSONArray. Each row is bound straight from its JSON
 * object by position, and its state code picks both the status label and whether the cancel button
 * shows. The cancel button is the only clickable part of a row: each holder copies the adapter's
 * listener when it is created and reports the clicked view with the holder's position. updateData
 * replaces the array and loadMore merges a new page into it through JsonUtil.spliceJson, and both
 * refresh the whole list.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderRecyclerViewAdapter extends RecyclerView.Adapter<CancelOrderRecyclerViewAdapter.ItemHolder> {
    /**
     * A separate observable from the RecyclerView's own observers; only notifyListDataSetChanged
     * fires it, and visible rows are not rebound by it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private JSONArray mItems;

    /**
     * Read by each ItemHolder only in its constructor, so it has to be set before rows are first
     * created to reach them.
     */
    public OnItemClickListener itemClickListener;

    public CancelOrderRecyclerViewAdapter(JSONArray items) {

        this.mItems = items;
    }

    /**
     * Returns null after logging when the position is outside the array or the entry is not a JSON
     * object.
     */
    public JSONObject getItem(int position) {
        try {
            return mItems.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cancel_order, parent, false));
    }

    @Override
    public int getItemCount() {
        return mItems.length();
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        try {
            // Any missing key makes getString throw, which stops binding part way, so a recycled
            // holder keeps whatever text it showed before for the fields not yet set.
            JSONObject item = mItems.getJSONObject(position);

            if (item != null) {
                // "id" must be present even though it is not displayed
                item.getString("id");
                String name = item.getString("name");
                String dealType = item.getString("deal_type");
                String stockCode = item.getString("stock_code");
                String quotedNumber = item.getString("quoted_number");
                String volumesNumber = item.getString("volumes_number");
                String unitPrice = item.getString("unit_price");
                String createTime = item.getString("create_time");
                String state = item.getString("state");

                holder.type.setText(dealType);
                holder.date.setText(createTime);
                holder.name.setText(name);
                holder.code.setText(stockCode);
                holder.price.setText(unitPrice);
                holder.entrustNumber.setText(quotedNumber);
                holder.transactionsNumber.setText(volumesNumber);

                String status = "";

                // Maps state codes "0" to "3" to their labels; any other code, such as "5", leaves
                // status as the empty string, so the row shows no status.
                switch (state) {
                    case "0":
                        status = "委托中";
                        break;
                    case "1":
                        status = "交易完成";
                        break;
                    case "2":
                        status = "已撤回";
                        break;
                    case "3":
                        status = "已失效";
                        break;
                }

                holder.status.setText(status);

                // Only pending orders (state "0") can be cancelled; INVISIBLE rather than GONE
                // keeps the button's space so the layout does not shift between rows.
                holder.cancel.setVisibility(TextUtils.equals(state, "0") ? View.VISIBLE : View.INVISIBLE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the new array and redraws every row; the old array is dropped, not merged.
     */
    public void updateData(JSONArray items) {
        this.mItems = items;
        notifyChanged();
    }

    /**
     * A null page is ignored and nothing is redrawn; the adapter is returned so calls can be
     * chained.
     */
    public CancelOrderRecyclerViewAdapter loadMore(JSONArray items) {
        if (items != null) {
            mItems = JsonUtil.spliceJson(mItems, items);
            notifyChanged();
        }
        return this;
    }

    private void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Notifies only mDataSetObservable; to redraw rows, use updateData or loadMore instead.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView type;
        TextView date;
        TextView status;
        TextView name;
        TextView code;
        TextView cancel;
        TextView price;
        TextView entrustNumber;
        TextView transactionsNumber;

        private OnItemClickListener mitemClickListener;

        ItemHolder(final View view) {
            super(view);
             type = (TextView) view.findViewById(R.id.order_type);
             date = (TextView) view.findViewById(R.id.order_date);
             status = (TextView) view.findViewById(R.id.order_status);
             name = (TextView) view.findViewById(R.id.order_name);
             code = (TextView) view.findViewById(R.id.order_code);
             cancel = (TextView) view.findViewById(R.id.order_cancel);

            price = (TextView) view.findViewById(R.id.order_price);
            entrustNumber = (TextView) view.findViewById(R.id.order_entrust_number);
            transactionsNumber = (TextView) view.findViewById(R.id.order_transactions_number);

            // Copies the adapter's listener once, so a listener set later does not reach holders
            // already built.
            this.mitemClickListener = itemClickListener;
            cancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mitemClickListener != null) {
                // Reports the cancel button view and this holder's position, which the listener
                // can pass to getItem to fetch the order.
                mitemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * @param itemClickListener 点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Call this before the list is first laid out, because each holder copies the listener
        // only when it is created.
        this.itemClickListener = itemClickListener;
    }
}
