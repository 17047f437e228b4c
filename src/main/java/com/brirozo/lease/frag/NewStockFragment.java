/*
 * Shows a two-part table of new-issue rows: a left ListView and a right ListView filled from the
 * same list of IPO entries, with header rows in horizontal scroll views. onCreateView inflates the
 * layout, binds the views with ButterKnife, fills the list with 40 identical entries, and then
 * sets up the adapters, the paired scroll views and a click handler on the right list.
 * onDestroyView releases the bound views.
 */
package com.brirozo.lease.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.ALeftIPOAdapter;
import com.brirozo.lease.adapters.ARightIPOAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.data.IPO;
import com.brirozo.lease.view.stock.MeasureViewUtil;
import com.brirozo.lease.view.stock.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由选股-新股
 */
public class NewStockFragment extends BaseFragment {

    /**
     * These fields are package-private so the binding class in this package can assign them. They
     * are null before binding and after unbind.
     */
    @BindView(R.id.left_title_container)
    LinearLayout leftTitleContainer;
    @BindView(R.id.right_title_container)
    LinearLayout rightTitleContainer;
    @BindView(R.id.hsv_title)
    MyHorizontalScrollView hsvTitle;
    @BindView(R.id.left_container_info)
    ListView leftContainerInfo;
    @BindView(R.id.left_container)
    LinearLayout leftContainer;
    @BindView(R.id.right_container_info)
    ListView rightContainerInfo;
    @BindView(R.id.right_container)
    LinearLayout rightContainer;
    @BindView(R.id.hsv_content)
    MyHorizontalScrollView hsvContent;

    /**
     * Both the left and right adapters use this one list, which keeps their rows aligned by index.
     * A new list is made on each onCreateView.
     */
    private List<IPO> mIPOList;
    /**
     * This comes from bind and is used in onDestroyView to clear the bound fields.
     */
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_new_stock, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // This must come before the next call, since the adapters are built from mIPOList and
        // would get null without it.
        initSimulatedFakeDataDisplay();

        initStockIndexContentView();
        return view;
    }

    private void initStockIndexContentView() {
        // 设置滚动事件监听
        hsvTitle.setScrollView(hsvContent);
        // The header and content scroll views each refer to the other, so the link works in both
        // directions.
        hsvContent.setScrollView(hsvTitle);

        // 设置左侧表格
        ALeftIPOAdapter leftAdapter = new ALeftIPOAdapter(getActivity(), mIPOList);
        leftContainerInfo.setAdapter(leftAdapter);
        // This runs only after the adapter is set on the list.
        MeasureViewUtil.setListViewHeightBasedOnChildren(leftContainerInfo);

        // 设置右侧表格
        ARightIPOAdapter rightAdapter = new ARightIPOAdapter(getActivity(), mIPOList);
        rightContainerInfo.setAdapter(rightAdapter);
        MeasureViewUtil.setListViewHeightBasedOnChildren(rightContainerInfo);

        // 设置右侧表格点击事件
        rightContainerInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the right adapter. Tapping position 5 shows the IPO name
                // followed by 5.
                IPO ipo = (IPO) parent.getAdapter().getItem(position);
                Toast.makeText(getActivity().getApplicationContext(),
                        ipo.getName() + position, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initSimulatedFakeDataDisplay() {
        // A new list each time means a recreated view starts again from 40 rows instead of adding
        // more.
        mIPOList = new ArrayList<>();

        // 构造数据模拟
        for(int i=0; i<40; i++) {
            IPO ipo = new IPO("楚乔雅苑15...", "239856", "90.00", "2.00", "10000", "98.20", "3.52%", "1.22%", "0.88%");
            mIPOList.add(ipo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets every bound field to null after the superclass call. Calling unbind twice on
        // the same Unbinder throws IllegalStateException.
        mUnbinder.unbind();
    }

}
