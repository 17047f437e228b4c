/*
 * Pairs an inflated row with a cache of its child views. The holder is stored as the row's tag
 * when it is created, and a recycled row gives the holder back through that tag.
 */
package com.brirozo.lease.widget.complextable;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one row view of an AbsCommonAdapter and the child views already looked up in it.
 */
public class AbsViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private AbsViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    static AbsViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new AbsViewHolder(context, parent, layoutId);
        }
        // The tag is cast without a check, so convertView must come from this class.
        return (AbsViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        // Each id is looked up in the row once and then served from the cache; an id not found is
        // stored as null and searched for again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
