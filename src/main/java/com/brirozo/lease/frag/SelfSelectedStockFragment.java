/*
 * Shows the user's own stock table: a left ListView and a right ListView filled from the same list
 * of Stock rows, with header rows in horizontal scroll views. onCreateView inflates this
 * fragment's layout, binds the views with ButterKnife, fills the list with 40 identical entries,
 * and then sets up the adapters, the linked scroll views and a click handler on the right list.
 * onDestroyView releases the bindings.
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
import com.brirozo.lease.adapters.ALeftFreeAdapter;
import com.brirozo.lease.adapters.ARightFreeAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.data.Stock;
import com.brirozo.lease.view.stock.MeasureViewUtil;
import com.brirozo.lease.view.stock.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由选股-自选股
 */
public class SelfSelectedStockFragment extends BaseFragment {

    /**
     * These fields are package-private because the binding class in this package writes them
     * directly. They are null before binding and after unbind.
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
     * Both adapters share this list, so row i on each side shows the same Stock. It is rebuilt on
     * each onCreateView.
     */
    private List<Stock> mStockList;
    /**
     * This is kept from bind so onDestroyView can clear the bound view fields.
     */
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_self_selected_stock, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // This must precede the next call, because both adapters read mStockList and would
        // otherwise get null.
        initSimulatedFakeDataDisplay();

        initStockIndexContentView();
        return view;
    }

    private void initStockIndexContentView() {
        // 设置滚动事件监听
        hsvTitle.setScrollView(hsvContent);
        // Each scroll view is given the other, which links the header and content in both
        // directions.
        hsvContent.setScrollView(hsvTitle);

        // 设置左侧表格
        ALeftFreeAdapter leftAdapter = new ALeftFreeAdapter(getActivity(), mStockList);
        leftContainerInfo.setAdapter(leftAdapter);
        // This is called only after setAdapter, so the list already has its adapter when the
        // helper runs.
        MeasureViewUtil.setListViewHeightBasedOnChildren(leftContainerInfo);

        // 设置右侧表格
        ARightFreeAdapter rightAdapter = new ARightFreeAdapter(getActivity(), mStockList);
        rightContainerInfo.setAdapter(rightAdapter);
        MeasureViewUtil.setListViewHeightBasedOnChildren(rightContainerInfo);

        // 设置右侧表格点击事件
        rightContainerInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up in the right adapter. For position 0, the toast shows the
                // name followed by 0.
                Stock stock = (Stock) parent.getAdapter().getItem(position);
                Toast.makeText(getActivity().getApplicationContext(),
                        stock.getName() + position, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initSimulatedFakeDataDisplay() {
        // A fresh list is built so that recreating the view does not add rows to the previous
        // ones.
        mStockList = new ArrayList<>();

        // 构造数据模拟
        for(int i=0; i<40; i++) {
            Stock stock = new Stock("楚乔雅苑15...", "239856", "2200.70", "2.75%", "1.87", "2160.20", "2158.60", "2161.00", "0.88%");
            mStockList.add(stock);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the superclass call and sets every bound field to null. A second call on
        // this Unbinder throws IllegalStateException.
        mUnbinder.unbind();
    }

}
