/*
 * Keeps its own copy of the rows and builds each row view by reusing or inflating a layout through
 * AbsViewHolder. The subclass's convert then fills that view for the item at the position.
 */
package com.brirozo.lease.widget.complextable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout: a subclass fills each row in convert(). addData copies the
 * given rows, so the caller may clear its list afterwards.
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final int mLayoutId;
    private final List<T> mDatas = new ArrayList<>();

    public AbsCommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(AbsViewHolder holder, T item, int position);

    /**
     * A null list is ignored and sends no change notice; otherwise the rows are appended after the
     * existing ones.
     */
    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing false lets a following addData send one notification that covers both steps.
     */
    public void clearData(boolean notify) {
        mDatas.clear();
        if (notify) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id refers to a different row once the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView must be a row this adapter built, since its holder is read back
        // from its tag.
        AbsViewHolder holder = AbsViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
