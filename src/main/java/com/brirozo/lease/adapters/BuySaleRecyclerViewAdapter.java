/*
 * Lists trade records in a RecyclerView. Each Item5 row shows buyer, deal type and seller, plus a
 * quantity whose unit depends on isStock and an amount formatted by showMoney. updateData replaces
 * the list and loadMore appends to it; both then redraw every row through notifyDataSetChanged.
 * showMoney turns a number or a numeric string into yuan text with two decimals.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.Item5;
import com.brirozo.lease.utils.SourceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BuySaleRecyclerViewAdapter extends RecyclerView.Adapter<BuySaleRecyclerViewAdapter.ItemHolder> {

    /**
     * Always prints two decimals and no grouping separators, so 1234.5 becomes "1234.50" and 0.5
     * becomes "0.50".
     */
    private static DecimalFormat df2 = new DecimalFormat("######0.00");//保留2位小数
    /**
     * Chooses which unit string follows the quantity: unit_stock when true, otherwise unit_share.
     */
    private boolean mIsStock;
    private List<Item5> mItems;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView purchaserText;
        TextView operateTypeText;
        TextView sellerText;
        TextView sharesText;
        TextView moneyText;

        ItemHolder(View itemView) {
            super(itemView);
            purchaserText = (TextView) itemView.findViewById(R.id.tv_purchaser);
            operateTypeText = (TextView) itemView.findViewById(R.id.tv_operate_type);
            sellerText = (TextView) itemView.findViewById(R.id.tv_seller);
            sharesText = (TextView) itemView.findViewById(R.id.tv_shares);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    public BuySaleRecyclerViewAdapter(List<Item5> items, boolean isStock) {
        mIsStock = isStock;
        mItems = items;
    }

    @Override
    public int getItemCount() {
        // mItems must not be null, because its size is read directly here.
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        itemHolder.purchaserText.setText(mItems.get(position).getBuyer());//买入方
        itemHolder.operateTypeText.setText(mItems.get(position).getDealType());//操作方式
        itemHolder.sellerText.setText(mItems.get(position).getSeller());//卖出方
        // The quantity is followed directly by the unit string chosen by mIsStock.
        itemHolder.sharesText.setText(mItems.get(position).getNumber() + SourceUtil.getString(mIsStock ? R.string.unit_stock : R.string.unit_share));//股数
        // The item's price is shown as the total, using large units: 25000 is shown as
        // "总额：2.50万元".
        itemHolder.moneyText.setText("总额：" + showMoney(mItems.get(position).getPrice(), true));//总额
    }

    public void updateData(List<Item5> items) {
        // The new list is held by reference, and loadMore later calls addAll on it, so the list
        // must be mutable.
        mItems = items;
        notifyChanged();
    }

    public BuySaleRecyclerViewAdapter loadMore(List<Item5> items) {
        // A null batch is ignored, but the adapter is still returned so the call can be chained.
        if (null != items) {
            mItems.addAll(items);
            notifyChanged();
        }
        return this;
    }

    private void notifyChanged() {
        // Every append triggers a full redraw rather than a range insertion.
        this.notifyDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_trade_record, viewGroup, false);
        return new ItemHolder(itemView);
    }

    /**
     * With inLargeUnits, values of at least 100000000 are shown in 亿元 and values of at least 10000
     * in 万元; for example 123456789 becomes "1.23亿元" and 25000 becomes "2.50万元".
     */
    public String showMoney(Double money, boolean inLargeUnits) {//inLargeUnits是否转换成 亿/万元
        if (inLargeUnits) {
            // Both thresholds are inclusive, so exactly 10000 gives "1.00万元", while 9999 is shown
            // in plain 元 as "9999.00元".
            return money >= 100000000 ? df2.format(money / 100000000) + "亿元" : money >= 10000 ? df2.format(money / 10000) + "万元" : df2.format(money) + "元";
        } else {
            return df2.format(money) + "元";
        }
    }

    /**
     * Text overload: the string is parsed as a double, then formatted by the Double overload.
     */
    public String showMoney(String money, boolean inLargeUnits) {
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (Exception e) {
            // Null or non-numeric input falls back to 0, so "abc" is shown as "0.00元".
            value = 0;
        }
        // The primitive value is boxed to Double, which selects the numeric overload.
        return showMoney(value, inLargeUnits);
    }
}
