/*
 * First-run intro built on AppIntro, with three slides that each come from a layout and a done
 * button in place of skip and progress buttons. Finishing stores the version code through
 * PreferUtil, opens the splash ADActivity and closes the guide. Each page change recolours the
 * indicator from two colour arrays and hides it on the last slide.
 */
package com.brirozo.lease.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;
import com.brirozo.lease.R;
import com.brirozo.lease.utils.PreferUtil;
import com.brirozo.lease.utils.SourceUtil;

/**
 * 应用引导
 */
public class GuideActivity extends AppIntro{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(false);

        // A limit of 5 exceeds the three slides, so all of them stay alive while swiping.
        setOffScreenPageLimit(5);

        addSlide(SampleSlideFragment.newInstance(R.layout.fragment_slide_first));
        addSlide(SampleSlideFragment.newInstance(R.layout.fragment_slide_second));
        addSlide(SampleSlideFragment.newInstance(R.layout.fragment_slide_third));

        setDoneText("立即体验");
        setColorDoneText(SourceUtil.getColor(R.color.colorPrimary));
        showSkipButton(false);
        setProgressButtonEnabled(false);

        setBarColor(SourceUtil.getColor(R.color.colorTransparent));
        setSeparatorColor(SourceUtil.getColor(R.color.colorAppBackground));
        showSeparator(false);
        setVibrate(true);
        setVibrateIntensity(30);
    }

    /**
     * 跳转到广告页
     */
    private void enterTransition() {
        // The version code is written before the splash starts, so it is saved even if the next
        // screen is left at once.
        PreferUtil.getInstance(this).putLeastVersionCode();
        startActivity(new Intent(GuideActivity.this, ADActivity.class));
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip and done share one exit, so either way the version code is stored and the splash
        // opens.
        enterTransition();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        enterTransition();
    }

    @Override
    protected void onPageSelected(int position) {
        // With three slides, position 2 hides the indicator and positions 0 and 1 show it.
        if (pager.getCurrentItem() == getSlides().size() - 1) {
            showPagerIndicator(false);
        } else {
            showPagerIndicator(true);
        }

        int[] selects = SourceUtil.getArrayColor(R.array.select);
        int[] unSelects = SourceUtil.getArrayColor(R.array.normal);
        // Colours are picked by position, so each array needs at least one entry per slide (three
        // here) or the lookup goes out of bounds.
        setIndicatorColor(selects[position], unSelects[position]);

        super.onPageSelected(position);
    }

    /**
     * AppIntro 4.1.0, the version the registry serves, has no showSeparator/showPagerIndicator of
     * its later versions; these show or hide the same views of its layout.
     */
    private void showSeparator(boolean show) {
        findViewById(R.id.bottom_separator).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showPagerIndicator(boolean show) {
        findViewById(R.id.indicator_container).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != pager) {
            // Drops the activity's reference to the pager after the base class has torn down.
            pager = null;
        }
    }
}
