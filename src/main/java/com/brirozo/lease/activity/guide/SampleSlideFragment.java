/*
 * Shows one guide slide whose layout comes from the fragment arguments: newInstance stores the
 * resource id, onCreate reads it into layoutResId, and onCreateView inflates it. Only the
 * third-slide layout has its enter button made visible and wired. Tapping that button calls
 * putLeastVersionCode on PreferUtil, reopens SplashActivity and finishes the host activity.
 * SplashActivity.enter then decides between the guide and ADActivity by comparing the saved
 * version code with the app's.
 */
package com.brirozo.lease.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.PerfectClickListener;
import com.brirozo.lease.utils.PreferUtil;

import java.util.Objects;

public class SampleSlideFragment extends Fragment {

    /**
     * Key used both when writing the id in newInstance and when reading it in onCreate, so the two
     * stay in step.
     */
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    /**
     * Set in onCreate from the arguments. It keeps its default of 0 when no arguments or no key
     * were supplied.
     */
    private int layoutResId;

    public SampleSlideFragment() {
    }

    /**
     * The id goes into the arguments bundle rather than a constructor parameter, because the
     * framework re-creates fragments through the empty constructor and restores their arguments.
     */
    public static SampleSlideFragment newInstance(int layoutResId) {
        SampleSlideFragment sampleSlide = new SampleSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Both checks are needed: getArguments can be null, and getInt on a missing key would
         // give 0.
         if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        // The layout id itself selects the last slide; every other slide is inflated as is, with
        // no listener.
        if (layoutResId == R.layout.fragment_slide_third) {//第三页引导
            View enterButton = view.findViewById(R.id.btn_enter);
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    enterTransition();
                }
            });
        }

        return view;
    }

    private void enterTransition() {
        PreferUtil.getInstance(getActivity()).putLeastVersionCode();
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        startActivity(intent);
        // requireNonNull throws if the fragment is no longer attached when the click arrives,
        // instead of failing later on a null activity.
        Objects.requireNonNull(getActivity()).finish();
    }
}
