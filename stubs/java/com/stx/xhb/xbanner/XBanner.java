// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: only the members the app
// calls, as a support ViewPager of image pages.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ImageView page for each item of its data, filled by the {@link XBannerAdapter} given to
 * {@link #loadImage}; a tap reports the item. Set to auto play, it moves to the next page every
 * five seconds, round.
 */
public class XBanner extends FrameLayout {

    private static final int AUTO_PLAY_TIME = 5000;

    private final ViewPager mViewPager;
    private final List<Object> mModels = new ArrayList<>();
    /** The pages made, with their positions (a view's tag is left to the image loader). */
    private final Map<View, Integer> mPages = new HashMap<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlay;
    /**
     * Touching the banner does not pause this, unlike XBanner.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mModels.size() > 1) {
                // Goes from the last page back to the first by paging back over all of them;
                // XBanner's endless pager slides on to the first instead.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
                postDelayed(this, AUTO_PLAY_TIME);
            }
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The items, one page each; the tips are the items' titles, not shown here. */
    public void setData(List<?> models, List<String> tips) {
        mModels.clear();
        mModels.addAll(models);
        mViewPager.setAdapter(new XBannerPageAdapter());
    }

    /** Fills every page, those already made included. */
    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            int position = mPages.get(page);
            adapter.loadBanner(this, mModels.get(position), page, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlay = autoPlayAble;
        removeCallbacks(mPlay);
        if (autoPlayAble) {
            postDelayed(mPlay, AUTO_PLAY_TIME);
        }
    }

    /** {@link Transformer#Default}, the only one, is the pager's own slide. */
    public void setPageTransformer(Transformer transformer) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mPlay);
        if (mAutoPlay) {
            postDelayed(mPlay, AUTO_PLAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    /** Fills a page's view with its item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /** Called with the item of the page tapped. */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private class XBannerPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(XBanner.this, mModels.get(position), v, position);
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, mModels.get(position), page, position);
            }
            mPages.put(page, position);
            container.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mPages.remove(object);
            container.removeView((View) object);
        }
    }
}
