/*
 * Pages through a list of image URLs in a ViewPager, one ImageView per page loaded by Glide, with
 * an indicator reading "n/total" plus the page's title if it has one. Callers use start (one
 * image) or startImageList, which put the position, URLs and titles into the intent under the keys
 * that onCreate reads back. Titles are optional and may be fewer than the URLs.
 */
package com.brirozo.lease.view.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.lease.R;

import java.util.ArrayList;

/**
 * Full-screen pictures to page through (report images, a picture of a web page); a tap closes it.
 */
public class ImagePagerActivity extends Activity {

    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_TITLES = "titles";

    /**
     * Wraps the single URL and title in one-element lists and opens at position 0.
     */
    public static void start(Context context, String url, String title) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(title);
        startImageList(context, 0, urls, titles);
    }

    public static void startImageList(Context context, int position, ArrayList<String> urls, ArrayList<String> titles) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putStringArrayListExtra(EXTRA_TITLES, titles);
        context.startActivity(intent);
    }

    private ArrayList<String> mUrls;
    private ArrayList<String> mTitles;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        mTitles = getIntent().getStringArrayListExtra(EXTRA_TITLES);
        // A missing URL list becomes an empty one, so getCount is 0 and the indicator reads "1/0".
        if (mUrls == null) mUrls = new ArrayList<>();
        mIndicator = findViewById(R.id.tv_indicator);
        ViewPager pager = findViewById(R.id.vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any page closes the whole screen, not just that page.
                image.setOnClickListener(v -> finish());
                Glide.with(ImagePagerActivity.this).load(mUrls.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The indicator is set here directly as well as from onPageSelected, so it shows text for
        // the opening page too.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // A null title list, a position past its end, or a null or empty title shows no title. For
        // example, position 1 of 3 with title "A" reads "2/3  A".
        String title = mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
        mIndicator.setText((position + 1) + "/" + mUrls.size() + (title == null || title.isEmpty() ? "" : "  " + title));
    }
}
