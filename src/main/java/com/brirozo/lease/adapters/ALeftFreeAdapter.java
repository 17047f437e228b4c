/*
 * Supplies Stock rows for the left column of the free-market list, showing each stock's name and
 * its getTxt0 value in layout_left_item. Rows are recycled: a row is inflated only when
 * convertView is null, and its two TextViews are cached in a ViewHold tag so later binds skip
 * findViewById.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.Stock;

import java.util.List;

/**
 * 自由市场-左边列表
 */
public class ALeftFreeAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so changes made to it appear once the adapter is told
     * its data changed.
     */
    private List<Stock> list;
    private Context context;

    public ALeftFreeAdapter(Context context, List<Stock> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold vh;
        if (convertView == null) {
            vh = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_left_item, null);
            vh.stockName = convertView.findViewById(R.id.left_container_name);
            vh.stockCode = convertView.findViewById(R.id.left_container_code);
            convertView.setTag(vh);
        } else {
            // A recycled row carries the ViewHold set when it was created here, which is what
            // makes this cast hold.
            vh = (ViewHold) convertView.getTag();
        }
        vh.stockName.setText(list.get(position).getName());
        vh.stockCode.setText(list.get(position).getTxt0());
        return convertView;
    }

    static class ViewHold {
        TextView stockName;
        TextView stockCode;
    }
}
