/*
 * Supplies IPO rows for the right-hand column of the new-issue subscription list. Each row fills
 * seven value fields, getTxt1 through getTxt7 in order, into right_item_value1 through
 * right_item_value7 of layout_right_item. Rows are reused: a row is inflated only when convertView
 * is null, and its TextViews are stored in a ViewHold tag.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.IPO;

import java.util.List;

/**
 * 新股申购-右边列表
 */
public class ARightIPOAdapter extends BaseAdapter {
    /**
     * The caller's list, held as given; the adapter reads it but never changes it.
     */
    private List<IPO> list;
    private Context context;

    public ARightIPOAdapter(Context context, List<IPO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Zero rows are reported when no list is set.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves if entries are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold vh;
        if (convertView == null) {
            vh = new ViewHold();
            // With the parent passed and attach set to false, the row gets its layout params from
            // the parent, and the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_right_item, parent, false);
            vh.textView1 = convertView.findViewById(R.id.right_item_value1);
            vh.textView2 = convertView.findViewById(R.id.right_item_value2);
            vh.textView3 = convertView.findViewById(R.id.right_item_value3);
            vh.textView4 = convertView.findViewById(R.id.right_item_value4);
            vh.textView5 = convertView.findViewById(R.id.right_item_value5);
            vh.textView6 = convertView.findViewById(R.id.right_item_value6);
            vh.textView7 = convertView.findViewById(R.id.right_item_value7);
            convertView.setTag(vh);
        } else {
            vh = (ViewHold) convertView.getTag();
        }

        // getItem returns Object, so the row is cast back to IPO, which is the only type the list
        // holds.
        IPO ipo = (IPO) getItem(position);
        vh.textView1.setText(ipo.getTxt1());
        vh.textView2.setText(ipo.getTxt2());
        vh.textView3.setText(ipo.getTxt3());
        vh.textView4.setText(ipo.getTxt4());
        vh.textView5.setText(ipo.getTxt5());
        vh.textView6.setText(ipo.getTxt6());
        vh.textView7.setText(ipo.getTxt7());

        return convertView;
    }

    /**
     * Holds one row's seven value views; textViewN shows getTxtN.
     */
    static class ViewHold {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        TextView textView7;
    }
}
