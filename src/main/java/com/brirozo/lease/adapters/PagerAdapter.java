package com.brirozo.lease.adapters;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views (MainActivity's embedded Home, Product and Mine
 * pages): each page is added to the pager when shown and removed when the pager drops it.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * The list's order is the page order. Its size is the page count.
     */
    private List<View> mViewList;

    public PagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so identity decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent. It is removed in destroyItem so it can be added again
        // when the pager returns to it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view returned by instantiateItem.
        container.removeView((View) object);
    }
}
