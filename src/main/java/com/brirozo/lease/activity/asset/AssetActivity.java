/*
 * Shows the stored user's asset summary and a two-part holdings table, loaded from
 * ApiConfig.loadList. initView sets up the pull-to-refresh layout, table views, header sort
 * handlers and row popup; initData and refresh events read the verification flag from the cached
 * User and start the background request. onPostExecute fills five summary figures and parses the
 * project array into a working list and an unsorted backup; setDatas turns the chosen list into
 * TableModel rows, fed identically to a fixed left list and a horizontally scrolling right list.
 * Header clicks sort the working list in a descending, ascending, restore cycle. Row taps open a
 * popup whose actions read shownList at currentRow, so those two fields must describe the list the
 * tables show.
 */
package com.brirozo.lease.activity.asset;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.widget.complextable.AbsCommonAdapter;
import com.brirozo.lease.widget.complextable.AbsViewHolder;
import com.brirozo.lease.widget.complextable.OnlineSaleBean;
import com.brirozo.lease.widget.complextable.SyncHorizontalScrollView;
import com.brirozo.lease.widget.complextable.TableModel;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under the key AssetActivity.
 */
@RouterActivity("AssetActivity")
public class AssetActivity extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.srl_project)
    SwipeRefreshLayout srlProject;

    /**
     * True when the stored user's authentication_flag is "1"; it decides whether the popup's
     * detail action goes through handleAction directly or through handleAuth.
     */
    private boolean hadVerified;
    /**
     * Stays true until the first successful response, so only loads before then turn the spinner
     * on from code. Event-triggered reloads after that show none, while a pull shows the layout's
     * own spinner.
     */
    private boolean isFirstLoadList = true;
    /**
     * The application context, not the activity, is what both table adapters receive.
     */
    private Context mContext;

    @BindView(R.id.tvMarketAssets)
    TextView tvMarketAssets;
    @BindView(R.id.tvTotalProfitLoss)
    TextView tvTotalProfitLoss;
    @BindView(R.id.tvMarketRentCollection)
    TextView tvMarketRentCollection;
    @BindView(R.id.tvAvailableAmount)
    TextView tvAvailableAmount;
    @BindView(R.id.tvCashWithdraw)
    TextView tvCashWithdraw;

    /**
     * One popup is shared by all rows; its buttons act on the row stored in currentRow.
     */
    private EasyPopup mCirclePop;

    private TextView tv_table_title_left;
    private LinearLayout right_title_container;
    private ListView leftListView;
    private ListView rightListView;
    private SyncHorizontalScrollView titleHorScv;
    private SyncHorizontalScrollView contentHorScv;
    private AbsCommonAdapter<TableModel> mLeftAdapter;
    private AbsCommonAdapter<TableModel> mRightAdapter;
    private SparseArray<TextView> mTitleTvArray;
    /**
     * Index into shownList of the last tapped row, set by showPop and read by the popup's buttons
     * and its dismiss listener.
     */
    private int currentRow;
    /**
     * Click counters for header titles 0 to 4, in that order. Each cycles 1, 2, 0: 1 sorts
     * descending, 2 ascending, and reaching 3 resets it to 0 and restores server order. A click on
     * one column zeroes the other four.
     */
    private int sortCount1;
    private int sortCount2;
    private int sortCount3;
    private int sortCount4;
    private int sortCount5;

    private TextView tv_table_title_0;
    private TextView tv_table_title_1;
    private TextView tv_table_title_2;
    private TextView tv_table_title_3;
    private TextView tv_table_title_4;
    /**
     * Holdings in display form, sorted in place by the header handlers; after a load it also ends
     * with one blank padding row.
     */
    List<OnlineSaleBean> onlineSaleBeanList = new ArrayList<>();
    /**
     * The same entries built a second time from the same JSON and never sorted, so a third header
     * click can restore server order. It holds no blank row.
     */
    List<OnlineSaleBean> onlineSaleBeanListBak = new ArrayList<>();
    /** The list the table shows: onlineSaleBeanList, or the backup after a header reset. */
    List<OnlineSaleBean> shownList;

    /**
     * EventBus calls this on the main thread, so the view updates below run on the UI thread. Only
     * EVENT_REFRESH_ASSET does anything: the verification flag is reread before the reload so the
     * detail action follows the current status.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_REFRESH_ASSET)) {
            getStatusFromUserInfo();
            loadList();
        }
    }

    /**
     * Shows a notice explaining that the available amount is the unfrozen part of the account
     * balance, usable to buy project shares in the market.
     */
    @OnClick(R.id.tv1)
    public void onClick(View view) {
        showDetermineDialog("提示", "可用金额，是您的账户余额中非冻结的金额，可用于在交易市场中买入或委托买入项目股权份额。");
    }

    /**
     * Builds the screen before any data arrives: colors and callback for the pull-to-refresh
     * layout, the title bar color, then init, which creates the table, header sort handlers and
     * popup.
     */
    @Override
    protected void initView() {
        super.initView();
        srlProject.setColorSchemeColors(0XFF0099CC, 0XFFFF4444, 0XFF669900, 0XFFAA66CC, 0XFFFF8800);
        // A pull reloads the list; the sort state and header icons are reset when the response
        // arrives.
        srlProject.setOnRefreshListener(() -> {
            loadList();
        });
        mTitleBar.setBackgroundResource(R.color.colorPrimary);
        init();
    }

    /**
     * Reads the stored verification status, then starts the first network load while
     * isFirstLoadList is still true, so the spinner is shown.
     */
    @Override
    protected void initData() {
        super.initData();
        getStatusFromUserInfo();
        loadList();
    }

    /**
     * Parses the cached User's userDetailInfo as JSON. A missing or null authentication_flag
     * counts as "1", making hadVerified true; any other value makes it false. On a parse failure
     * the exception is printed and hadVerified keeps its previous value, false before any
     * successful read.
     */
    private void getStatusFromUserInfo() {
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject jObj = new JSONObject(user.userDetailInfo);
            String authStatus = "1";
            if (!jObj.isNull("authentication_flag")) {
                authStatus = jObj.getString("authentication_flag");
            }
            hadVerified = TextUtils.equals("1", authStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_asset_new;
    }

    /**
     * Starts the background request with an empty parameter map. The result is handled in
     * loadList.onPostExecute, which turns the spinner off on success and on failure alike.
     */
    private void loadList() {
        if (isFirstLoadList) {
            srlProject.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>();
        new loadList().execute(params);
    }

    /**
     * Order matters: findByid looks up the table views and builds the adapters, setListener then
     * attaches handlers to those same views, and initCirclePop builds the popup used by the row
     * handlers.
     */
    public void init() {
        mContext = getApplicationContext();
        findByid();
        setListener();
        initCirclePop();

    }

    /**
     * Builds the row action popup once. Its three buttons read shownList.get(currentRow), so
     * setDatas must have set shownList and showPop must have set currentRow before any button is
     * pressed.
     */
    public void initCirclePop() {

        mCirclePop = new EasyPopup(this)
                .setContentView(R.layout.layout_friend_circle_comment)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        TextView tv_buy = (TextView) mCirclePop.getView(R.id.tv_buy);
        TextView tv_sale = (TextView) mCirclePop.getView(R.id.tv_sale);
        TextView tv_detail = (TextView) mCirclePop.getView(R.id.tv_detail);

        // Widened to the full display width in pixels, via the deprecated Display.getWidth.
        tv_buy.setWidth(getWindowManager().getDefaultDisplay().getWidth());

        // Buy and sale do the same thing: open the row's url through handleAction when it is not
        // empty. With an empty url the popup just closes.
        tv_buy.setOnClickListener(v -> {
            String url = shownList.get(currentRow).getUrl();
            if (!TextUtils.isEmpty(url)) {
                handleAction(url);
            }
            mCirclePop.dismiss();
        });

        tv_sale.setOnClickListener(v -> {
            String url = shownList.get(currentRow).getUrl();
            if (!TextUtils.isEmpty(url)) {
                handleAction(url);
            }
            mCirclePop.dismiss();
        });

        // Opens the detail screen for the row's id; unverified users go through handleAuth with
        // the same target instead of handleAction.
        tv_detail.setOnClickListener(v -> {
            if (hadVerified) {
                handleAction("AssetDetailActivity?id=" + shownList.get(currentRow).getId());
            } else {
                handleAuth("AssetDetailActivity?id=" + shownList.get(currentRow).getId());
            }
            mCirclePop.dismiss();
        });

        // Removes the 100 pixel bottom padding that showPop adds to the tapped row in both lists.
        // getChildAt returns null once that row has scrolled off screen, and the exception this
        // causes is caught and ignored.
        mCirclePop.setOnDismissListener(() -> {
            try {
                leftListView.getChildAt(currentRow - leftListView.getFirstVisiblePosition()).setPadding(0, 0, 0, 0);
                rightListView.getChildAt(currentRow - rightListView.getFirstVisiblePosition()).setPadding(0, 0, 0, 0);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Looks up the table views. The right header layout is inflated into right_title_container
     * before the five title views are looked up, so titles defined in that layout are found.
     */
    public void findByid() {
        tv_table_title_left = (TextView) findViewById(R.id.tv_table_title_left);

        leftListView = (ListView) findViewById(R.id.left_container_listview);
        rightListView = (ListView) findViewById(R.id.right_container_listview);

        // Both lists get the same 1 pixel light grey divider, keeping left and right row spacing
        // equal so row i sits beside row i.
        leftListView.setDivider(new ColorDrawable(0xfff8f8f8));//ListView分割线的颜色
        leftListView.setDividerHeight(1);//ListView分割线的高度

        rightListView.setDivider(new ColorDrawable(0xfff8f8f8));//ListView分割线的颜色
        rightListView.setDividerHeight(1);//ListView分割线的高度

        right_title_container = (LinearLayout) findViewById(R.id.right_title_container);
        getLayoutInflater().inflate(R.layout.table_right_title_new, right_title_container);

        tv_table_title_0 = (TextView) findViewById(R.id.tv_table_title_0);
        tv_table_title_1 = (TextView) findViewById(R.id.tv_table_title_1);
        tv_table_title_2 = (TextView) findViewById(R.id.tv_table_title_2);
        tv_table_title_3 = (TextView) findViewById(R.id.tv_table_title_3);
        tv_table_title_4 = (TextView) findViewById(R.id.tv_table_title_4);

        titleHorScv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorScv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        // Each horizontal scroll view is given the other, linking the header and content scroll
        // views in both directions.
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);

        findTitleTextViewIds();
        initTableView();
    }

    private void findTitleTextViewIds() {
        mTitleTvArray = new SparseArray<>();
        for (int i = 0; i <= 4; i++) {
            try {
                R.id.class.getField("tv_table_title_0");
                TextView tv = (TextView) findViewById(0);
                mTitleTvArray.put(0, tv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two adapters render the same TableModel rows: the left one shows the fixed name and subtitle
     * column, the right one the figure columns. setDatas always gives both the same rows in the
     * same order, which keeps row i aligned across the two lists.
     */
    public void initTableView() {
        //1为左列表的适配器
        mLeftAdapter = new AbsCommonAdapter<TableModel>(mContext, R.layout.table_left_item) {
            @Override
            public void convert(AbsViewHolder holder, TableModel item, int position) {
                TextView tv1 = (TextView) holder.getView(R.id.tv_table_content_item_left1);
                TextView tv2 = (TextView) holder.getView(R.id.tv_table_content_item_left2);

                tv1.setText(item.getLeftTitle());
                tv2.setText(item.getLeftSubTitle());
            }
        };
        //2为右列表的适配器
        mRightAdapter = new AbsCommonAdapter<TableModel>(mContext, R.layout.table_right_item) {
            @Override
            public void convert(AbsViewHolder holder, TableModel item, int position) {
                TextView tv1 = (TextView) holder.getView(R.id.tv_table_content_right_item0);
                TextView tv2 = (TextView) holder.getView(R.id.tv_table_content_right_item11);
                TextView tv3 = (TextView) holder.getView(R.id.tv_table_content_right_item12);
                TextView tv4 = (TextView) holder.getView(R.id.tv_table_content_right_item21);
                TextView tv5 = (TextView) holder.getView(R.id.tv_table_content_right_item22);
                TextView tv6 = (TextView) holder.getView(R.id.tv_table_content_right_item3);
                TextView tv7 = (TextView) holder.getView(R.id.tv_table_content_right_item4);

                tv1.setText(item.getText0());
                tv2.setText(item.getText11());
                tv3.setText(item.getText12());
                tv4.setText(item.getText21());
                tv5.setText(item.getText22());
                tv6.setText(item.getText3());
                tv7.setText(item.getText4());

                // TableModel.setTextColor receives the first figure view together with its own
                // text, so the color can follow that value.
                item.setTextColor(tv1, item.getText0());

                // Makes the first four children of the row's root visible each time a row is
                // bound. The root must be a LinearLayout with at least four children, or the cast
                // or setVisibility fails.
                int position_l = 0;
                int end = 4;
                for (int i = position_l; i < end; i++) {
                    LinearLayout ll = (LinearLayout) holder.getConvertView();
                    View v = ll.getChildAt(i);
                    v.setVisibility(View.VISIBLE);
                }
            }
        };

        //设置左右适配器之后，对应的左右两个列表视图就有了数据显示
        //第一步：为左列表设置适配器
        leftListView.setAdapter(mLeftAdapter);
        //第二步：为右列表设置适配器
        rightListView.setAdapter(mRightAdapter);
    }

    /**
     * Registers row taps and the five header sort handlers. The try/catch covers only the
     * registration; exceptions thrown later inside a handler are not caught here.
     */
    @Override
    public void setListener() {
        try {
            //给左边的ListView设置item点击监听
            leftListView.setOnItemClickListener((parent, view, position, id) -> {
                //获取右边对应的子项View作为弹窗锚点
                View rightViewItem = rightListView.getChildAt(position - rightListView.getFirstVisiblePosition());
                // A tap on the name column anchors the popup to the matching right-hand row, so it
                // appears in the same place whichever side is tapped.
                showPop(position, rightViewItem);
            });
            //给右边的ListView设置item点击监听
            rightListView.setOnItemClickListener((parent, view, position, id) -> showPop(position, view));
            //点击第0列标题排序：依次为升序、降序、恢复原顺序
            tv_table_title_0.setOnClickListener(v -> {
                // Every header click first resets the other four icons and counters, so only one
                // column is sorted at a time and only its counter advances.
                setSortDefault(tv_table_title_1);
                setSortDefault(tv_table_title_2);
                setSortDefault(tv_table_title_3);
                setSortDefault(tv_table_title_4);
                sortCount1++;
                sortCount2 = 0;
                sortCount3 = 0;
                sortCount4 = 0;
                sortCount5 = 0;
                // On reset the adapters are refilled from the backup list, which shownList then
                // holds. onlineSaleBeanList keeps its last sorted order until the next sort or load.
                if ((sortCount1 % 3) == 0) {
                    // The backup list has no blank row, so after a reset the tables show no
                    // padding row until the next load.
                    sortCount1 = 0;
                    setSortDefault(tv_table_title_0);
                    setDatas(onlineSaleBeanListBak, false);
                } else {
                    // Sorts by item0 after removing the 元 suffix. Counter 1 returns o2 minus o1,
                    // descending with the up icon; counter 2 returns o1 minus o2, ascending with
                    // the down icon. For o1 "12.50元" and o2 "5元" on the first click: (5 - 12.5) *
                    // 100 = -750, so 12.50 comes first.
                    Collections.sort(onlineSaleBeanList, (o1, o2) -> {
                        double profitLoss = 0;
                        if (o1.getItem0() != "" && o2.getItem0() != "") {
                            if (sortCount1 == 2) {
                                profitLoss = Double.parseDouble(o1.getItem0().replace("元", "")) - Double.parseDouble(o2.getItem0().replace("元", ""));
                                // The header icon is set from inside the comparator, so it changes
                                // only if at least one comparison reaches this branch; sorting a
                                // single row leaves the icon neutral.
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_0.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                profitLoss = Double.parseDouble(o2.getItem0().replace("元", "")) - Double.parseDouble(o1.getItem0().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_up);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_0.setCompoundDrawables(null, null, drawable, null);
                            }
                            // The difference is scaled by 100 and rounded to a whole number by
                            // DecimalFormat's default half-even rounding, so values less than half
                            // a cent apart compare as equal: 3.10 against 3.104 gives 0.4, which
                            // formats as "0". Both values must parse as double once the suffix is
                            // removed, or Double.parseDouble throws.
                            DecimalFormat df = new DecimalFormat("0");
                            profitLoss = profitLoss * 100;
                            return Integer.parseInt(df.format(profitLoss));
                        } else {
                            return 0;
                        }
                    });

                    // The adapters are cleared here and again inside setDatas, which then reloads
                    // both from the sorted list and points shownList back at it.
                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);

                    setDatas(onlineSaleBeanList, false);
                }
            });
            //点击第1列标题排序
            tv_table_title_1.setOnClickListener(v -> {
                // The same cycle as title 0, driven by sortCount2 and comparing item11, the value
                // shown in the second right-hand column.
                setSortDefault(tv_table_title_0);
                setSortDefault(tv_table_title_2);
                setSortDefault(tv_table_title_3);
                setSortDefault(tv_table_title_4);
                sortCount2++;
                sortCount1 = 0;
                sortCount3 = 0;
                sortCount4 = 0;
                sortCount5 = 0;
                if ((sortCount2 % 3) == 0) {
                    sortCount2 = 0;
                    setSortDefault(tv_table_title_1);
                    setDatas(onlineSaleBeanListBak, false);
                } else {
                    // Descending on the first click and ascending on the second, with the
                    // difference scaled by 100 and rounded as in the title 0 comparator.
                    Collections.sort(onlineSaleBeanList, (o1, o2) -> {
                        double held = 0;
                        if (o1.getItem11() != "" && o2.getItem11() != "") {
                            if (sortCount2 == 2) {
                                held = Double.parseDouble(o1.getItem11().replace("元", "")) - Double.parseDouble(o2.getItem11().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_1.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                held = Double.parseDouble(o2.getItem11().replace("元", "")) - Double.parseDouble(o1.getItem11().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_up);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_1.setCompoundDrawables(null, null, drawable, null);
                            }
                            DecimalFormat df = new DecimalFormat("0");
                            held = held * 100;
                            return Integer.parseInt(df.format(held));
                        } else {
                            return 0;
                        }
                    });
                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);
                    setDatas(onlineSaleBeanList, false);
                }
            });

            //点击第2列标题排序
            tv_table_title_2.setOnClickListener(v -> {
                // The same cycle for title 2 on sortCount3, sorting by item22 rather than item21,
                // the other value of that column pair.
                setSortDefault(tv_table_title_0);
                setSortDefault(tv_table_title_1);
                setSortDefault(tv_table_title_3);
                setSortDefault(tv_table_title_4);
                sortCount3++;
                sortCount1 = 0;
                sortCount2 = 0;
                sortCount4 = 0;
                sortCount5 = 0;
                if ((sortCount3 % 3) == 0) {
                    sortCount3 = 0;
                    setSortDefault(tv_table_title_2);
                    setDatas(onlineSaleBeanListBak, false);
                } else {
                    Collections.sort(onlineSaleBeanList, (o1, o2) -> {
                        double amount = 0;
                        if (o1.getItem22() != "" && o2.getItem22() != "") {
                            if (sortCount3 == 2) {
                                amount = Double.parseDouble(o1.getItem22().replace("元", "")) - Double.parseDouble(o2.getItem22().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_2.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                amount = Double.parseDouble(o2.getItem22().replace("元", "")) - Double.parseDouble(o1.getItem22().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_up);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_2.setCompoundDrawables(null, null, drawable, null);
                            }
                            DecimalFormat df = new DecimalFormat("0");
                            amount = amount * 100;
                            return Integer.parseInt(df.format(amount));
                        } else {
                            return 0;
                        }
                    });

                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);
                    setDatas(onlineSaleBeanList, false);
                }
            });
            //点击第3列标题排序
            tv_table_title_3.setOnClickListener(v -> {
                // Title 3 runs the same cycle on sortCount4 and sorts by item3.
                setSortDefault(tv_table_title_0);
                setSortDefault(tv_table_title_1);
                setSortDefault(tv_table_title_2);
                setSortDefault(tv_table_title_4);
                sortCount4++;
                sortCount1 = 0;
                sortCount2 = 0;
                sortCount3 = 0;
                sortCount5 = 0;
                if ((sortCount4 % 3) == 0) {
                    sortCount4 = 0;
                    setSortDefault(tv_table_title_3);
                    setDatas(onlineSaleBeanListBak, false);
                } else {
                    Collections.sort(onlineSaleBeanList, (o1, o2) -> {
                        double income = 0;
                        if (o1.getItem3() != "" && o2.getItem3() != "") {
                            if (sortCount4 == 2) {
                                income = Double.parseDouble(o1.getItem3().replace("元", "")) - Double.parseDouble(o2.getItem3().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_3.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                income = Double.parseDouble(o2.getItem3().replace("元", "")) - Double.parseDouble(o1.getItem3().replace("元", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_up);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_3.setCompoundDrawables(null, null, drawable, null);
                            }
                            DecimalFormat df = new DecimalFormat("0");
                            income = income * 100;
                            return Integer.parseInt(df.format(income));
                        } else {
                            return 0;
                        }
                    });

                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);
                    setDatas(onlineSaleBeanList, false);
                }
            });
            //点击第4列标题（持有天数）排序
            tv_table_title_4.setOnClickListener(v -> {
                // Title 4 uses sortCount5 and sorts by item4, stripping the 天 suffix that
                // onPostExecute appends to hold_time. Whole day counts give scaled differences in
                // multiples of 100; for example 30天 against 7天 gives 2300.
                setSortDefault(tv_table_title_0);
                setSortDefault(tv_table_title_1);
                setSortDefault(tv_table_title_2);
                setSortDefault(tv_table_title_3);
                sortCount5++;
                sortCount1 = 0;
                sortCount2 = 0;
                sortCount3 = 0;
                sortCount4 = 0;
                if ((sortCount5 % 3) == 0) {
                    sortCount5 = 0;
                    setSortDefault(tv_table_title_4);
                    setDatas(onlineSaleBeanListBak, false);
                } else {
                    Collections.sort(onlineSaleBeanList, (o1, o2) -> {
                        double days = 0;
                        if (o1.getItem4() != "" && o2.getItem4() != "") {
                            if (sortCount5 == 2) {
                                days = Double.parseDouble(o1.getItem4().replace("天", "")) - Double.parseDouble(o2.getItem4().replace("天", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_down);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_4.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                days = Double.parseDouble(o2.getItem4().replace("天", "")) - Double.parseDouble(o1.getItem4().replace("天", ""));
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_up);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_table_title_4.setCompoundDrawables(null, null, drawable, null);
                            }
                            DecimalFormat df = new DecimalFormat("0");
                            days = days * 100;
                            return Integer.parseInt(df.format(days));
                        } else {
                            return 0;
                        }
                    });

                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);
                    setDatas(onlineSaleBeanList, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the neutral corner icon at the header's right; called on the other headers before each
     * sort and on all five after a load.
     */
    public void setSortDefault(TextView titleView) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_corner2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Points shownList at osb, so the popup indexes the same list the tables show. With
     * appendBlankRow, one blank bean is added to osb itself, so the caller's list grows by one on
     * each such call. Each bean becomes one TableModel: the item values fill the right columns,
     * title and subtitle the left. With an empty osb and no blank row, both adapters keep their
     * previous rows.
     */
    private void setDatas(List<OnlineSaleBean> osb, boolean appendBlankRow) {
        shownList = osb;
        if (appendBlankRow) {
            osb.add(new OnlineSaleBean("", "", "", "", "", "", "", "", "", "", "", ""));
        }
        if (osb.size() > 0) {
            List<TableModel> tablemodels = new ArrayList<>();
            for (int i = 0; i < osb.size(); i++) {
                OnlineSaleBean onlineSaleBean = osb.get(i);
                TableModel model = new TableModel();
                model.setText0(onlineSaleBean.getItem0());
                model.setText11(onlineSaleBean.getItem11());
                model.setText12(onlineSaleBean.getItem12());
                model.setText21(onlineSaleBean.getItem21());
                model.setText22(onlineSaleBean.getItem22());
                model.setText3(onlineSaleBean.getItem3());
                model.setText4(onlineSaleBean.getItem4());
                model.setLeftTitle(onlineSaleBean.getTitle());
                model.setLeftSubTitle(onlineSaleBean.getSubTitle());
                tablemodels.add(model);
            }
            // Both adapters receive the same model list in the same order, keeping row i of the
            // left list beside row i of the right list.
            mLeftAdapter.clearData(true);
            mLeftAdapter.addData(tablemodels);
            mRightAdapter.clearData(true);
            mRightAdapter.addData(tablemodels);
            tablemodels.clear();
        }
    }

    /**
     * Records the tapped row for the popup actions, which read shownList.get(currentRow). The
     * blank padding row added by setDatas (no id) opens no popup.
     */
    public void showPop(int position, View anchor) {
        // Stored before the id check, so the popup buttons and the dismiss listener refer to this
        // row.
        currentRow = position;
        // The blank padding row has an empty id, so tapping it opens nothing.
        if (TextUtils.isEmpty(shownList.get(position).getId())) {

        } else {
            // The popup drops below the anchor row, shifted up 100 pixels, and both tapped rows
            // get 100 pixels of bottom padding to make room; the dismiss listener removes it.
            // getChildAt takes position minus the first visible position because ListView children
            // cover only the visible rows.
            mCirclePop.showAsDropDown(anchor, 0, -100, 0);
            leftListView.getChildAt(position - leftListView.getFirstVisiblePosition()).setPadding(0, 0, 0, 100);
            rightListView.getChildAt(position - rightListView.getFirstVisiblePosition()).setPadding(0, 0, 0, 100);
        }
    }

    /**
     * Posts to ApiConfig.loadList off the main thread and applies the result on it. onPostExecute
     * reads the result array as index 0 the success flag, index 1 the message shown on failure,
     * and index 2 the response body.
     */
    private class loadList extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... args) {
            try {
                return HttpUtil.postHttp(AssetActivity.this, ApiConfig.loadList, args[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception becomes a failure result carrying HttpUtil.NO_NETWORK as its message,
            // which onPostExecute shows as a toast.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Stops the spinner whether the request succeeded or failed.
            srlProject.setRefreshing(false);
            if ((boolean) result[0]) {
                // Only a successful response ends the first load; after a failure the next
                // loadList shows the spinner again.
                isFirstLoadList = false;
                // An empty body is treated as "no assets". Every figure shows 0.00 and the table
                // is emptied, and so are both lists.
                if (result[2].toString().length() == 0) {
                    tvMarketAssets.setText("0.00");
                    tvTotalProfitLoss.setText("0.00");
                    tvMarketRentCollection.setText("0.00");
                    tvAvailableAmount.setText("0.00");
                    tvCashWithdraw.setText("0.00");
                    mLeftAdapter.clearData(true);
                    mRightAdapter.clearData(true);
                    onlineSaleBeanList = new ArrayList<>();
                    onlineSaleBeanListBak = new ArrayList<>();
                } else {
                    try {
                        JSONObject object = new JSONObject(result[2].toString());
                        tvMarketAssets.setText(showMoney(object.get("marketvalue").toString()));
                        tvTotalProfitLoss.setText(showMoney(object.get("profitandloss").toString()));
                        // Profit and loss turns green when the raw value contains a minus sign and
                        // red otherwise, zero included.
                        tvTotalProfitLoss.setTextColor(object.get("profitandloss").toString().contains("-") ? 0XFF43A649 : Color.RED);
                        tvMarketRentCollection.setText(showMoney(object.get("marketrentals").toString()));
                        tvAvailableAmount.setText(showMoney(object.get("canusebalance").toString()));
                        // JSONObject.isNull is true for a missing key as well as JSON null, so a
                        // missing, null or empty cangetbalance is written back as "0" before it is
                        // formatted like the other figures.
                        if (object.isNull("cangetbalance") || TextUtils.isEmpty(object.getString("cangetbalance"))) {
                            object.put("cangetbalance", "0");
                        }
                        tvCashWithdraw.setText(showMoney(object.get("cangetbalance").toString()));
                        // A missing project array, or any missing field in an entry below, throws
                        // JSONException, which the catch at the end turns into a toast.
                        JSONArray array = new JSONArray(object.getJSONArray("project").toString());

                        // Both lists are rebuilt from scratch, and each entry is parsed twice into
                        // separate beans so sorting onlineSaleBeanList never reorders the backup.
                        // showMoney's second argument is true only for stock_value, and hold_time
                        // gets the 天 suffix that the day sort strips again.
                        onlineSaleBeanList = new ArrayList<>();
                        onlineSaleBeanListBak = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = new JSONObject(array.get(i).toString());
                            onlineSaleBeanList.add(new OnlineSaleBean(
                                    jObject.getString("id"),
                                    jObject.getString("property_type"),
                                    jObject.getString("url"),
                                    jObject.getString("stock_name"),
                                    showMoney(jObject.getString("stock_value"), true),
                                    showMoney(jObject.getString("stock_pl"), false),
                                    jObject.getString("stock_number"),
                                    jObject.getString("cansell_number"),
                                    showMoney(jObject.getString("cost_price"), false),
                                    showMoney(jObject.getString("latest_price"), false),
                                    showMoney(jObject.getString("total_rental_income"), false),
                                    jObject.getString("hold_time") + "天"));

                            onlineSaleBeanListBak.add(new OnlineSaleBean(
                                    jObject.getString("id"),
                                    jObject.getString("property_type"),
                                    jObject.getString("url"),
                                    jObject.getString("stock_name"),
                                    showMoney(jObject.getString("stock_value"), true),
                                    showMoney(jObject.getString("stock_pl"), false),
                                    jObject.getString("stock_number"),
                                    jObject.getString("cansell_number"),
                                    showMoney(jObject.getString("cost_price"), false),
                                    showMoney(jObject.getString("latest_price"), false),
                                    showMoney(jObject.getString("total_rental_income"), false),
                                    jObject.getString("hold_time") + "天"));
                        }
                        // A fresh load starts unsorted: all icons neutral and all counters zero,
                        // so the next header click begins its cycle at descending.
                        setSortDefault(tv_table_title_0);
                        setSortDefault(tv_table_title_1);
                        setSortDefault(tv_table_title_2);
                        setSortDefault(tv_table_title_3);
                        setSortDefault(tv_table_title_4);
                        sortCount1 = 0;
                        sortCount2 = 0;
                        sortCount3 = 0;
                        sortCount4 = 0;
                        sortCount5 = 0;
                        // appendBlankRow=true appends one blank OnlineSaleBean to
                        // onlineSaleBeanList itself. That blank row is the last row of both
                        // tables, and showPop ignores taps on it.
                        setDatas(onlineSaleBeanList, true);
                    } catch (JSONException e) {
                        // On a parse error only a toast is shown; summary figures already set
                        // above stay on screen.
                        showToast("数据错误");
                    }
                }
            } else {
                // On failure the message in result[1] is shown, for example HttpUtil.NO_NETWORK
                // after an exception in doInBackground.
                showToast(result[1].toString());
            }
        }
    }
}
