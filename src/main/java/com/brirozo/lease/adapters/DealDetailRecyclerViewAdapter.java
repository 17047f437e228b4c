/*
 * Backs a RecyclerView of trade detail rows from a List of DealDetailItem, copying each item's
 * time, type, price, total, amount and charge into the row's text views. Rows whose type is "买入"
 * get one text color and all other types the other. loadMore appends further pages to the same
 * list and redraws every row.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.DealDetailItem;
import com.brirozo.lease.utils.StringUtils;

import java.util.List;

public class DealDetailRecyclerViewAdapter extends RecyclerView.Adapter<DealDetailRecyclerViewAdapter.ItemHolder> {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private List<DealDetailItem> mItems;


    public DealDetailRecyclerViewAdapter(List<DealDetailItem> items) {
        this.mItems = items;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_deal_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.timeText.setText(mItems.get(position).getTime());
        holder.typeText.setText(mItems.get(position).getType());
        // The type text is compared as a plain string, so a row whose type equals "买入" is drawn in
        // 0xFFFF7801 and every other type, including a null one, in 0xFF2F78EC.
        holder.typeText.setTextColor(StringUtils.equals(mItems.get(position).getType(), "买入")
                ? 0xFFFF7801 : 0xFF2F78EC);
        holder.priceText.setText(mItems.get(position).getPrice());
        holder.moneyText.setText(mItems.get(position).getTotalPrice());
        holder.amountText.setText(mItems.get(position).getAmount());
        holder.costText.setText(mItems.get(position).getCharge());

    }

    /**
     * Appends to the same list object the constructor received, so the caller's list grows too and
     * it must be modifiable; a null page is ignored.
     */
    public DealDetailRecyclerViewAdapter loadMore(List<DealDetailItem> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyChanged();
        }
        return this;
    }

    private void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Fires only the adapter's own DataSetObservable, not RecyclerView's change notification, so
     * visible rows are not rebound by it.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView typeText;
        TextView priceText;
        TextView moneyText;
        TextView amountText;
        TextView costText;

        ItemHolder(final View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            typeText = (TextView) view.findViewById(R.id.tvType);
            priceText = (TextView) view.findViewById(R.id.tvPrice);
            moneyText = (TextView) view.findViewById(R.id.tvMoney);
            amountText = (TextView) view.findViewById(R.id.tvAmount);
            costText = (TextView) view.findViewById(R.id.tvCost);
        }

    }

}
