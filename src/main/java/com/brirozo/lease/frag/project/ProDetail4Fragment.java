/*
 * Shows a project's report images in a one-row grid. newInstance stores the list as JSON text, and
 * onCreateView parses it, creates the adapter and then sizes the grid so each entry gets its own
 * column. Tapping a cell opens the image pager at that position over all entries. An empty list
 * shows the empty view in place of the grid.
 */
package com.brirozo.lease.frag.project;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.ImageAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.view.image.ImagePagerActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 项目报告
 */
public class ProDetail4Fragment extends BaseFragment {
    private static final String LIST = "LIST";
    private JSONArray mImgInfo;
    private Unbinder mUnbinder;
    private FragmentActivity mActivity;
    private ImageAdapter mImgAdapter;
    /**
     * Entries from the JSON array in order, so a grid position maps directly to a pager index.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    @BindView(R.id.gv_report)
    GridView gvReport;
    @BindView(R.id.ll_report_empty)
    LinearLayout llEmpty;


    public ProDetail4Fragment() {
        // Required empty public constructor
    }

    public static ProDetail4Fragment newInstance(JSONArray jsonArray) {
        ProDetail4Fragment fragment = new ProDetail4Fragment();
        Bundle bundle = new Bundle();
        // A null list is stored as "[]" so parsing succeeds and the empty view is shown.
        bundle.putString(LIST, jsonArray == null ? "[]" : jsonArray.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                // If parsing fails, mImgInfo stays null. The adapter is still created with null,
                // and initViewAndData returns early without sizing the grid.
                mImgInfo = new JSONArray(getArguments().getString(LIST));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        View view = inflater.inflate(R.layout.frag_pro_detail4, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initAdapter();
        initViewAndData();
        return view;
    }

    /**
     * Must run before initViewAndData, which calls updateData on the adapter created here.
     */
    private void initAdapter() {
        mImgAdapter = new ImageAdapter(mActivity, mImgInfo);
        gvReport.setAdapter(mImgAdapter);
    }

    private void initViewAndData() {
        if (mImgInfo == null) {
            return;
        }

        try {
            mImgAdapter.updateData(mImgInfo);
            // A view built again on the same fragment starts the list anew.
            imgList.clear();
            for (int i = 0; i < mImgInfo.length(); i++) {
                imgList.add(mImgInfo.getString(i));
            }
            gvReport.setOnItemClickListener((parent, view, position, id) ->
                    ImagePagerActivity.startImageList(mActivity, position, imgList, titleList));

            // 屏幕宽度（像素）
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int length = mImgInfo.length();
            // Column width is the screen width divided by 2.5, so two and a half columns span one
            // screen width; for example, 1080 px gives 432 px.
            int width = (int) (screenWidth / 2.5);

            // Total width is every column plus one pixel per column, set explicitly so the grid
            // can be wider than the screen. For example, 1080 px and 3 images give 432 × 3 + 3 =
            // 1299 px.
            int gvWidth = width * length + length;
            int gvHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);

            gvReport.setLayoutParams(params); // 设置GridView固定大小
            gvReport.setColumnWidth(width); // 设置列表项宽
            gvReport.setHorizontalSpacing(2); // 设置列表项水平间距
            // NO_STRETCH keeps each column at exactly the set width instead of spreading leftover
            // space across the columns.
            gvReport.setStretchMode(GridView.NO_STRETCH);

            gvReport.setNumColumns(mImgInfo.length());

            // Visibility is decided last, so an empty list still passes through the sizing above
            // with zero columns and a width of 0.
            if (mImgInfo.length() == 0) {
                gvReport.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                gvReport.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops only the view fields. The adapter is recreated and imgList refilled when a new
        // view is created.
        mUnbinder.unbind();
    }
}
