/*
 * Lists the user's held projects in a two-pane table and runs the transfer of a chosen one.
 * LoadListTask fills a working list and a server-order copy, and setDatas turns either one into
 * TableModel rows shared by the fixed left pane and the scrollable right pane. Tapping a row sets
 * etTransfer and currentId. Tapping tvTransfer checks the cached real-name and risk flags, then
 * chains ProjectInfoTask, the transfer and confirm dialogs, the password keyboard,
 * VerifyPasswordTask and EntrustTransferTask, which reloads the list. Header taps cycle one column
 * at a time through descending, ascending and server order.
 */
package com.brirozo.lease.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.widget.complextable.AbsCommonAdapter;
import com.brirozo.lease.widget.complextable.AbsViewHolder;
import com.brirozo.lease.widget.complextable.OnlineSaleBean;
import com.brirozo.lease.widget.complextable.SyncHorizontalScrollView;
import com.brirozo.lease.widget.complextable.TableModel;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("TransferActivity")
public class TransferActivity extends BaseActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    /**
     * etTransfer shows the name of the picked row, and onClick treats non-empty text as a sign
     * that a row was picked; setDatas empties it on every table refresh.
     */
    @BindView(R.id.etTransfer)
    TextView etTransfer;
    @BindView(R.id.tvTransfer)
    TextView tvTransfer;

    /**
     * Set from the detail response in ProjectInfoTask and shown by EntrustTransferTask in its
     * success dialog.
     */
    private String stock_code;
    /**
     * mNum and mPrice hold the number and price chosen in the transfer dialog, as strings;
     * runEntrustTransferTask sends them unchanged.
     */
    private String mNum;
    private String mPrice;

    /**
     * Stays null when the cached Config is missing or has an empty URL, and then the risk-test
     * page is not opened.
     */
    private String evaluationUrl;

    /**
     * Both flags come from the cached user detail JSON, re-read in initView and onResume, so they
     * reflect whatever the cached User holds when the screen comes back into view.
     */
    private boolean hasRealVerify;
    private boolean hasRisk;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView() {
        // init() builds the table, adapters and listeners that the click handlers and tasks depend
        // on, and it starts the first list load; config and user flags are read synchronously from
        // the local store.
        super.initView();
        mTitleBar.setBackgroundResource(R.color.colorPrimary);
        // The title bar's left button closes this screen.
        mTitleBar.setLeftClickListener(view -> finish());
        init();
        getConfigData();
        getCurrentUserInfo();
    }

    @OnClick({R.id.tvTransfer})
    public void onClick(View view) {
        if (view.getId() == R.id.tvTransfer) {
            // Real-name verification is checked before the risk test, and the detail request is
            // sent only when both pass. The project sent is the element of shownList at currentId.
            if(etTransfer.getText().length() > 0){
                if(!hasRealVerify) {
                    ToastUtil.showShort(this, "请先进行实名认证!");
                    // Sends the user to verification; the return keeps the risk check and the
                    // detail request from running.
                    Router.startActivity(this, "lease://auth");
                    return;
                }
                if(hasRisk) {
                    getDetail(shownList.get(currentId).getId());
                } else {
                    ToastUtil.showShort(this, "请先进行风险测评!");
                    // Any '&' in the URL is escaped to %26 so it stays inside the url parameter of
                    // the web route and is not read as a separator that starts another parameter.
                    if(!TextUtils.isEmpty(evaluationUrl))
                        Router.startActivity(this,"lease://web?url=" + evaluationUrl.replace("&", "%26"));
                }
            } else {
                showToast("请先选择您要转让的项目");
            }
        }
    }

    private void getConfigData() {
        // Read from the app's local data store under the key "Config"; when it is absent or holds
        // no URL, evaluationUrl keeps its earlier value.
        Config config = MainApp.getData().load(Config.class, "Config");
        if(config != null && !TextUtils.isEmpty(config.mEvaluationUrl)) {
            evaluationUrl = config.mEvaluationUrl;
        }
    }

    private void getCurrentUserInfo() {
        // Each flag is true only when its JSON field is the string "1"; a missing or null field
        // counts as "0". Any failure in loading or parsing, such as no cached user or bad JSON, is
        // caught and printed, and fields not yet reached keep their earlier values.
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject jsObj = new JSONObject(user.userDetailInfo);
            hasRisk = TextUtils.equals((jsObj.isNull("test_risk") ? "0" : jsObj.getString("test_risk")), "1");
            // real-name verification follows the authentication_flag of the user info
            hasRealVerify = TextUtils.equals((jsObj.isNull("authentication_flag") ? "0" : jsObj.getString("authentication_flag")), "1");
            // A static flag, read later by the confirm callback in ProjectInfoTask to choose
            // between the password keyboard and the set-password prompt.
            User.isSettingPayPwd = TextUtils.equals((jsObj.isNull("has_pay_pwd") ? "0" : jsObj.getString("has_pay_pwd")), "1");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //密码
    private void listenerSecret(String title) {
        // Each time the typed password reaches six characters, one verification request is sent;
        // onInputFinish does nothing, so the length check in onTextChanged is the only trigger.
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String password) {
                if (password.length() == 6) {
                    runVerifyTask(password);
                }
            }

            @Override
            public void onInputFinish(String password) {
            }
        });
    }

    private void runVerifyTask(String password){
        // Sent under the single key "password"; the result decides whether the transfer request
        // runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("password", password);
        new VerifyPasswordTask().execute(map);
    }

    //委托转让
    private void runEntrustTransferTask(){
        // stock_id comes from the row picked when the transfer began; the dialogs in between do
        // not touch currentId, but any setDatas call resets it to -1.
        HashMap<String, String> map = new HashMap<>();
        map.put("stock_id", shownList.get(currentId).getId());
        map.put("price", mPrice);
        map.put("number", mNum);
        new EntrustTransferTask().execute(map);
    }

    /**
     * Posts the transfer order. As in the other tasks, result[0] is read as the Boolean success
     * flag, result[1] as the message and result[2] as the payload.
     */
    private class EntrustTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... maps) {
            try {
                return HttpUtil.postHttp(TransferActivity.this, ApiConfig.EntrustTransferApi, maps[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback has the same three-slot shape as a real result, so onPostExecute
                // can read slots 0 and 1 without a separate error path.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The table is emptied and reloaded whether or not the order succeeded, so it stays
            // blank until LoadListTask delivers the fresh holdings.
            mLeftAdapter.clearData(true);
            mRightAdapter.clearData(true);
            loadList();
            if((Boolean) result[0]) {
                // loadList runs asynchronously, so at this point shownList is still the list the
                // user picked from, and currentId still points at the same project.
                OnlineSaleBean project = shownList.get(currentId);
                showImgDialog("委托转让成功！",  project.getTitle() + "\n" + stock_code,"平台将帮你进行自动匹配交易！");
                // On success the password keyboard is closed and the buy/sale dialogs are
                // dismissed; on failure they stay open with the toast.
                cancelSecretDialog();
                DismissAllBuySaleDialog();
            } else {
                showToast(result[1].toString());
            }
        }
    }

    /**
     * Checks the six-digit trade password; only a successful check goes on to send the transfer
     * order.
     */
    private class VerifyPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]>{
        @Override
        protected void onPreExecute() {

        }

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(TransferActivity.this, ApiConfig.VerifyPayPwdApi,params[0],"TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if((Boolean) result[0]) {
                // The keyboard closes before the transfer request starts, so this request's result
                // is handled by EntrustTransferTask.
                cancelSecretDialog();
                runEntrustTransferTask();
            } else {
                // Clears the typed digits so the user can enter the password again; the next time
                // six digits are typed, another verification is sent.
                cleanSecret();
                showToast(result[1].toString());
            }
        }
    }

    /**
     * Fetches the project's trading details and opens the transfer dialogs. Checks run in this
     * order: market open, logged in, shares available; the first one that fails stops the flow
     * with a dialog or a route change.
     */
    private class ProjectInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]>{

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... maps) {
            try {
                return HttpUtil.postHttp(TransferActivity.this, ApiConfig.ProDetailSampleApi, maps[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if((Boolean) result[0]) {
                try {
                    JSONObject jsObj = new JSONObject(result[2].toString());
                    // An open_state of "2" stops here, before the login check and before any field
                    // is parsed.
                    if(StringUtils.equals("2", jsObj.getString("open_state"))) {
                        showDetermineDialog("系统提示", "您好，当前已闭市！");
                        return;
                    }

                    if(!LoginUtil.isLogin()) {
                        Router.startActivity(TransferActivity.this, "lease://login");
                        return;
                    }

                    // A missing or null stock_name is replaced by the default_name string
                    // resource.
                    String stock_name = (jsObj.isNull("stock_name") ? SourceUtil.getString(R.string.default_name) : jsObj.getString("stock_name"));
                    stock_code = jsObj.getString("stock_code");
                    // Numeric fields arrive as strings and are parsed here; only JSONException is
                    // caught below.
                    Double price_floor = Double.parseDouble(jsObj.getString("price_floor"));
                    Double price_upper = Double.parseDouble(jsObj.getString("price_upper"));
                    int plus_type = Integer.parseInt(jsObj.getString("plus_type"));
                    int sale_number = Integer.parseInt(jsObj.getString("sale_number"));
                    Double service_charge_rate = Double.parseDouble(jsObj.getString("service_charge_rate"));

                    // A sellable count of 0 or less stops with the T+1 notice, so the transfer
                    // dialog only opens when at least one share can be sold.
                    if(sale_number <=0) {
                        showDetermineDialog("系统提示", "您好，当前项目没有可卖的份额！\n提示：T+1交易，\n即今天买入的份额，明天才可以抛售！");
                        return;
                    }

                    TransferDialog(plus_type, stock_name, stock_code, price_floor,  price_upper, 0.0, sale_number, service_charge_rate, (dialogData) -> {
                        // The dialog's current price and number are kept in fields because the
                        // password step runs later in separate tasks that send them.
                        mPrice = (dialogData).get("currentPrice").toString();
                        mNum = (dialogData).get("currentNum").toString();
                        DismissTransferPurchaseDialog();
                        // The confirm dialog receives the total without the charge and the charge
                        // itself, both read as doubles from the transfer dialog's data.
                        ConfirmDialog("转让", stock_name, stock_code,
                                (dialogData).get("totalNoCharge").getAsDouble(),
                                (dialogData).get("charge").getAsDouble(),
                                confirm -> {
                                    // Login is checked again when the user confirms, not only when
                                    // the details arrived.
                                    if(!LoginUtil.isLogin()){
                                        Router.startActivity(TransferActivity.this,"lease://login");
                                        return;
                                    }
                                    // When the pay-password flag is false, the user is offered the
                                    // set-password page; after returning, onResume re-reads the
                                    // cached user and the flag, and the next confirm uses the new
                                    // value.
                                    if (User.isSettingPayPwd) {
                                        listenerSecret("委托转让");
                                    } else {
                                        showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", view2 -> {
                                            // The button both opens the set-password route and
                                            // closes the prompt.
                                            Router.startActivity(TransferActivity.this, "lease://pay_pwd");
                                            tipsDialog.dismiss();
                                        });
                                    }
                                });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(result[1].toString());
            }
        }
    }

    private void getDetail(String stock_id){
        // The request carries only stock_id; ProjectInfoTask does everything after the response.
        HashMap<String, String> map = new HashMap<>();
        map.put("stock_id", stock_id);
        new ProjectInfoTask().execute(map);
    }

    /**
     * Loads the user's holdings and replaces both the working list and its server-order copy, then
     * resets every header to its unsorted state.
     */
    private class LoadListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(TransferActivity.this, ApiConfig.loadList, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }
        @Override
        protected void onPostExecute(Object[] result) {
            if((Boolean) result[0]) {
                // An empty payload returns with no toast, leaving whatever the adapters already
                // show.
                if(result[2].toString().length() == 0) return;
                try {
                    JSONObject jRecrodsObj = new JSONObject(result[2].toString());
                    // The array and each record are rebuilt from their string form, so every
                    // element is handled as a JSONObject.
                    JSONArray records = new JSONArray(jRecrodsObj.getJSONArray("project").toString());
                    // Both lists are replaced, not appended to, so a reload never mixes old and
                    // new rows.
                    onlineSaleBeanList = new ArrayList<>();
                    onlineSaleBeanListBak = new ArrayList<>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = new JSONObject(records.get(i).toString());
                        // Each record yields two beans with the same fields. onlineSaleBeanList
                        // gets the raw rental income with "元" appended, while the copy in the next
                        // line formats it with showMoney(..., false).
                        onlineSaleBeanList.add(new OnlineSaleBean(record.getString("id"), record.getString("property_type"), "", record.getString("stock_name"), showMoney(record.getString("stock_value"), true), showMoney(record.getString("stock_pl"), true), record.getString("stock_number"), record.getString("cansell_number"), showMoney(record.getString("cost_price"),true), showMoney(record.getString("latest_price"),true), record.getString("total_rental_income") + "元", record.getString("hold_time") + "天"));
                        onlineSaleBeanListBak.add(new OnlineSaleBean(record.getString("id"), record.getString("property_type"), "", record.getString("stock_name"), showMoney(record.getString("stock_value"), true), showMoney(record.getString("stock_pl"), true), record.getString("stock_number"), record.getString("cansell_number"), showMoney(record.getString("cost_price"),true), showMoney(record.getString("latest_price"),true), showMoney(record.getString("total_rental_income") ,false), record.getString("hold_time") + "天"));
                    }

                    // Headers and counters are reset so that the first header tap after a reload
                    // starts at state 1 (descending) for that column.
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
                    // Only here is the blank row appended, and only to onlineSaleBeanList; the
                    // server-order copy has no blank row.
                    setDatas(onlineSaleBeanList, true);
                } catch (JSONException e) {
                    showToast("数据错误");
                }
            } else {
                showToast("资产信息:" + result[1].toString());
            }
        }
    }

    /**
     * onlineSaleBeanList is sorted in place by header taps; onlineSaleBeanListBak keeps the server
     * order and is shown when a column's cycle returns to 0.
     */
    List<OnlineSaleBean> onlineSaleBeanList;
    List<OnlineSaleBean> onlineSaleBeanListBak;

    /**
     * The two ListViews show the same rows side by side: the left pane holds the title and
     * subtitle, and the right pane holds the remaining columns inside a horizontal scroller.
     */
    private ListView leftListView;
    private ListView rightListView;
    private AbsCommonAdapter<TableModel> mLeftAdapter;
    private AbsCommonAdapter<TableModel> mRightAdapter;
    private Context mContext;
    private SyncHorizontalScrollView titleHorScv;
    private SyncHorizontalScrollView contentHorScv;
    private LinearLayout right_title_container;
    private TextView tv_table_title_left;
    private TextView tv_table_title_0;
    private TextView tv_table_title_1;
    private TextView tv_table_title_2;
    private TextView tv_table_title_3;
    private TextView tv_table_title_4;
    private SparseArray<TextView> mTitleTvArray;

    public void init() {
        // Order matters: findByid creates the views and adapters, setListener attaches to them,
        // and loadList's result is delivered into those adapters.
        mContext = getApplicationContext();
        findByid();
        setListener();
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including after the auth, risk-test
        // or pay-password pages, so the gating flags are current before the next transfer tap.
        getCurrentUserInfo();
    }

    private void loadList() {
        HashMap<String, String> map = new HashMap<>();
        // Sent with an empty parameter map; each call starts its own task, and each finished task
        // calls setDatas with its own result.
        new LoadListTask().execute(map);
    }

    public void findByid() {
        tv_table_title_left = (TextView) findViewById(R.id.tv_table_title_left);
        tv_table_title_left.setText("项目/市值");
        leftListView = (ListView) findViewById(R.id.left_container_listview);
        rightListView = (ListView) findViewById(R.id.right_container_listview);
        // Both panes use the same 1-pixel divider colour so that their rows keep the same height
        // and stay aligned.
        leftListView.setDivider(new ColorDrawable(0xfff8f8f8));
        leftListView.setDividerHeight(1);
        rightListView.setDivider(new ColorDrawable(0xfff8f8f8));
        rightListView.setDividerHeight(1);

        right_title_container = (LinearLayout) findViewById(R.id.right_title_container);
        // The column headers live in this inflated layout, so it must be inflated before
        // tv_table_title_0 to _4 are looked up.
        getLayoutInflater().inflate(R.layout.table_right_title_new, right_title_container);
        tv_table_title_0 = (TextView) findViewById(R.id.tv_table_title_0);
        tv_table_title_1 = (TextView) findViewById(R.id.tv_table_title_1);
        tv_table_title_2 = (TextView) findViewById(R.id.tv_table_title_2);
        tv_table_title_3 = (TextView) findViewById(R.id.tv_table_title_3);
        tv_table_title_4 = (TextView) findViewById(R.id.tv_table_title_4);
        titleHorScv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorScv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        // Each scroller is given the other, linking the header row and the content area in both
        // directions.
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

    public void initTableView() {
        // Left-pane adapter: binds each model's title and subtitle into table_left_item.
        mLeftAdapter = new AbsCommonAdapter<TableModel>(mContext, R.layout.table_left_item) {
            @Override
            public void convert(AbsViewHolder helper, TableModel item, int position) {
                TextView tvLeftTitle;
                TextView tvLeftSubTitle;
                tvLeftTitle = (TextView) helper.getView(R.id.tv_table_content_item_left1);
                tvLeftSubTitle = (TextView) helper.getView(R.id.tv_table_content_item_left2);
                tvLeftTitle.setText(item.getLeftTitle());
                tvLeftSubTitle.setText(item.getLeftSubTitle());
            }
        };

        // Right-pane adapter: binds seven text fields of each model into table_right_item, in the
        // same row order as the left pane.
        mRightAdapter = new AbsCommonAdapter<TableModel>(mContext, R.layout.table_right_item) {
            @Override
            public void convert(AbsViewHolder helper, TableModel item, int position) {
                TextView tv0;
                TextView tv11;
                TextView tv12;
                TextView tv21;
                TextView tv22;
                TextView tv3;
                TextView tv4;
                tv0 = (TextView) helper.getView(R.id.tv_table_content_right_item0);
                tv11 = (TextView) helper.getView(R.id.tv_table_content_right_item11);
                tv12 = (TextView) helper.getView(R.id.tv_table_content_right_item12);
                tv21 = (TextView) helper.getView(R.id.tv_table_content_right_item21);
                tv22 = (TextView) helper.getView(R.id.tv_table_content_right_item22);
                tv3 = (TextView) helper.getView(R.id.tv_table_content_right_item3);
                tv4 = (TextView) helper.getView(R.id.tv_table_content_right_item4);
                tv0.setText(item.getText0());
                tv11.setText(item.getText11());
                tv12.setText(item.getText12());
                tv21.setText(item.getText21());
                tv22.setText(item.getText22());
                tv3.setText(item.getText3());
                tv4.setText(item.getText4());

                //颜色
                item.setTextColor(tv0, item.getText0());

                for (int i = 0; i < 4; i++) {
                    // The row's root view is cast to LinearLayout, so table_right_item's root must
                    // be a LinearLayout with at least four children; the first four are made
                    // visible on every bind.
                    LinearLayout ll = (LinearLayout) helper.getConvertView();
                    ll.getChildAt(i).setVisibility(View.VISIBLE);

                }

            }
        };

        // Both adapters are attached empty; rows appear only when setDatas adds models.
        leftListView.setAdapter(mLeftAdapter);
        rightListView.setAdapter(mRightAdapter);
    }


    @Override
    public void setListener() {
        // The clicked row's title goes into etTransfer, and an empty title leaves the text as it
        // was. The last position of onlineSaleBeanList is the blank row, so a click there returns
        // without moving currentId.
        leftListView.setOnItemClickListener((parent, itemView, position, id) -> {
            String pname = mLeftAdapter.getItem(position).getLeftTitle();
            etTransfer.setText(TextUtils.isEmpty(pname) ? etTransfer.getText() : pname);
            if (position == onlineSaleBeanList.size() - 1) {
                return;
            }
            currentId = position;
        });
        rightListView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The name is read from the left pane's model even on a right-pane click. Both adapters
            // hold the same models, so row positions match across the panes.
            String pname = mLeftAdapter.getItem(position).getLeftTitle();
            etTransfer.setText(TextUtils.isEmpty(pname) ? etTransfer.getText() : pname);
            if (position == onlineSaleBeanList.size() - 1) {
                return;
            }
            currentId = position;
        });


        // Each header tap resets the other headers' icons and counters, so at most one column is
        // sorted. Its counter goes 1, 2, 3: 1 sorts descending with the up icon, 2 sorts ascending
        // with the down icon, and 3 wraps to 0 and shows the server-order copy.
        tv_table_title_0.setOnClickListener(v -> {
            setSortDefault(tv_table_title_1);
            setSortDefault(tv_table_title_2);
            setSortDefault(tv_table_title_3);
            setSortDefault(tv_table_title_4);
            sortCount1++;
            sortCount2 = 0;
            sortCount3 = 0;
            sortCount4 = 0;
            sortCount5 = 0;
            if (sortCount1 % 3 == 0) {
                sortCount1 = 0;
                setSortDefault(tv_table_title_0);
                setDatas(onlineSaleBeanListBak, false);
            } else {
                // The comparator scales the difference by 100 and rounds it to a whole number, so
                // values closer than about 0.005 compare equal; for example 12.34 against 12.30
                // gives 4. Values are read through amount, so their units are included.
                Collections.sort(onlineSaleBeanList, (first, second) -> {
                    // Rows whose value is empty, such as the blank row appended by setDatas, go
                    // last in either order and are never parsed.
                    if (first.getItem0() == "" || second.getItem0() == "")
                        return Boolean.compare(first.getItem0() == "", second.getItem0() == "");

                    double difference = 0;
                    if (sortCount1 == 2) {
                        difference = amount(first.getItem0()) - amount(second.getItem0());
                        // The header icon is set inside the comparator, so it only changes when at
                        // least two non-empty rows are compared; a list with one project and the
                        // blank row keeps the neutral icon.
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_down); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_0.setCompoundDrawables(null, null, drawable, null);
                    } else
                    {
                        difference = amount(second.getItem0()) - amount(first.getItem0());
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_up); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_0.setCompoundDrawables(null, null, drawable, null);
                    }
                    DecimalFormat df = new DecimalFormat("0");
                    return Integer.parseInt(df.format(difference * 100));

                });
                // Both panes are cleared and rebuilt from the re-sorted working list, and setDatas
                // also clears the selection.
                mLeftAdapter.clearData(true);
                mRightAdapter.clearData(true);
                setDatas(onlineSaleBeanList, false);
            }
        });

        // The same three-step cycle, applied to the second column's text.
        tv_table_title_1.setOnClickListener(v -> {
            setSortDefault(tv_table_title_0);
            setSortDefault(tv_table_title_2);
            setSortDefault(tv_table_title_3);
            setSortDefault(tv_table_title_4);
            sortCount2++;
            sortCount1 = 0;
            sortCount3 = 0;
            sortCount4 = 0;
            sortCount5 = 0;
            if (sortCount2 % 3 == 0) {
                sortCount2 = 0;
                setSortDefault(tv_table_title_1);
                setDatas(onlineSaleBeanListBak, false);
            } else {
                Collections.sort(onlineSaleBeanList, (first, second) -> {
                    // Empty values go last, as in the first column, and this column is parsed
                    // after stripping only the "元" character.
                    if (first.getItem11() == "" || second.getItem11() == "")
                        return Boolean.compare(first.getItem11() == "", second.getItem11() == "");
                    double difference = 0;
                    if (sortCount2 == 2) {
                        difference = Double.parseDouble(first.getItem11().replace("元", "")) - Double.parseDouble(second.getItem11().replace("元", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_down); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_1.setCompoundDrawables(null, null, drawable, null);
                    }
                    else
                    {
                        difference = Double.parseDouble(second.getItem11().replace("元", "")) - Double.parseDouble(first.getItem11().replace("元", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_up); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_1.setCompoundDrawables(null, null, drawable, null);
                    }
                    DecimalFormat df = new DecimalFormat("0");
                    return Integer.parseInt(df.format(difference * 100));
                });
                mLeftAdapter.clearData(true);
                mRightAdapter.clearData(true);
                setDatas(onlineSaleBeanList, false);
            }
        });

        // The same cycle for the third column, which is read through amount so that 万元 and 亿元
        // values are scaled before they are compared.
        tv_table_title_2.setOnClickListener(v -> {
            setSortDefault(tv_table_title_0);
            setSortDefault(tv_table_title_1);
            setSortDefault(tv_table_title_3);
            setSortDefault(tv_table_title_4);
            sortCount3++;
            sortCount1 = 0;
            sortCount2 = 0;
            sortCount4 = 0;
            sortCount5 = 0;
            if (sortCount3 % 3 == 0) {
                sortCount3 = 0;
                setSortDefault(tv_table_title_2);
                setDatas(onlineSaleBeanListBak, false);
            } else {
                Collections.sort(onlineSaleBeanList, (first, second) -> {
                    if (first.getItem22() == "" || second.getItem22() == "")
                        return Boolean.compare(first.getItem22() == "", second.getItem22() == "");
                    double difference = 0;
                    if (sortCount3 == 2) {
                        difference = amount(first.getItem22()) - amount(second.getItem22());
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_down); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_2.setCompoundDrawables(null, null, drawable, null);
                    }
                    else
                    {
                        difference = amount(second.getItem22()) - amount(first.getItem22());
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_up); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_2.setCompoundDrawables(null, null, drawable, null);
                    }
                    DecimalFormat df = new DecimalFormat("0");
                    return Integer.parseInt(df.format(difference * 100));
                });
                mLeftAdapter.clearData(true);
                mRightAdapter.clearData(true);
                setDatas(onlineSaleBeanList, false);
            }
        });

        // The same cycle for the fourth column, parsed after removing "元".
        tv_table_title_3.setOnClickListener(v -> {
            setSortDefault(tv_table_title_0);
            setSortDefault(tv_table_title_1);
            setSortDefault(tv_table_title_2);
            setSortDefault(tv_table_title_4);
            sortCount4++;
            sortCount1 = 0;
            sortCount2 = 0;
            sortCount3 = 0;
            sortCount5 = 0;
            if (sortCount4 % 3 == 0) {
                sortCount4 = 0;
                setSortDefault(tv_table_title_3);
                setDatas(onlineSaleBeanListBak, false);
            } else {
                Collections.sort(onlineSaleBeanList, (first, second) -> {
                    if (first.getItem3() == "" || second.getItem3() == "")
                        return Boolean.compare(first.getItem3() == "", second.getItem3() == "");
                    double difference = 0;
                    if (sortCount4 == 2) {
                        difference = Double.parseDouble(first.getItem3().replace("元", "")) - Double.parseDouble(second.getItem3().replace("元", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_down); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_3.setCompoundDrawables(null, null, drawable, null);
                    }
                    else
                    {
                        difference = Double.parseDouble(second.getItem3().replace("元", "")) - Double.parseDouble(first.getItem3().replace("元", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_up); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_3.setCompoundDrawables(null, null, drawable, null);
                    }
                    DecimalFormat df = new DecimalFormat("0");
                    return Integer.parseInt(df.format(difference * 100));
                });
                mLeftAdapter.clearData(true);
                mRightAdapter.clearData(true);
                setDatas(onlineSaleBeanList, false);
            }

        });

        // The same cycle for the fifth column, whose text is parsed after removing "天".
        tv_table_title_4.setOnClickListener(v -> {
            setSortDefault(tv_table_title_0);
            setSortDefault(tv_table_title_1);
            setSortDefault(tv_table_title_2);
            setSortDefault(tv_table_title_3);
            sortCount5++;
            sortCount1 = 0;
            sortCount2 = 0;
            sortCount3 = 0;
            sortCount4 = 0;
            if (sortCount5 % 3 == 0) {
                sortCount5 = 0;
                setSortDefault(tv_table_title_4);
                setDatas(onlineSaleBeanListBak, false);
            } else {
                Collections.sort(onlineSaleBeanList, (first, second) -> {
                    if (first.getItem4() == "" || second.getItem4() == "")
                        return Boolean.compare(first.getItem4() == "", second.getItem4() == "");
                    double difference = 0;
                    if (sortCount5 == 2) {
                        difference = Double.parseDouble(first.getItem4().replace("天", "")) - Double.parseDouble(second.getItem4().replace("天", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_down); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_4.setCompoundDrawables(null, null, drawable, null);
                    }
                    else
                    {
                        difference = Double.parseDouble(second.getItem4().replace("天", "")) - Double.parseDouble(first.getItem4().replace("天", ""));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_up); //选中;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        tv_table_title_4.setCompoundDrawables(null, null, drawable, null);

                    }
                    DecimalFormat df = new DecimalFormat("0");
                    return Integer.parseInt(df.format(difference * 100));

                });
                mLeftAdapter.clearData(true);
                mRightAdapter.clearData(true);
                setDatas(onlineSaleBeanList, false);
            }
        });

    }

    /**
     * Click counters, one per column header, each kept in 0..2, where 0 means server order, 1
     * descending and 2 ascending.
     */
    private int sortCount1 = 0;
    private int sortCount2 = 0;
    private int sortCount3 = 0;
    private int sortCount4 = 0;
    private int sortCount5 = 0;
    /**
     * currentId indexes shownList, the list the table shows; a new table order clears it.
     */
    private int currentId = -1;
    /**
     * Whichever list setDatas last received, either the working list or the server-order copy; row
     * positions index into it.
     */
    private List<OnlineSaleBean> shownList;
    /**
     * The number a showMoney text stands for, its unit included: "-1.50万元" gives -15000.
     */
    private static double amount(String money) {
        // The suffix picks the multiplier and the regex removes an optional 万 or 亿 together with a
        // final 元. For example, "2.5亿元" becomes 2.5 × 100000000 = 250000000, "12.30元" becomes
        // 12.3, and text without 元 is parsed as it is.
        double unit = money.endsWith("亿元") ? 100000000 : money.endsWith("万元") ? 10000 : 1;
        return Double.parseDouble(money.replaceAll("[万亿]?元$", "")) * unit;
    }

    //按钮默认状态
    public void setSortDefault(TextView myTextView) {
        // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set to its
        // minimum size first, or the icon would not show; the same step appears wherever an arrow
        // icon is set.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_corner2);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        myTextView.setCompoundDrawables(null, null, drawable, null);
    }


    private void setDatas(List<OnlineSaleBean> lists, boolean addEmpty) {
        // Every table refresh drops the previous selection: shownList is switched to the given
        // list, currentId returns to -1 and etTransfer is emptied.
        shownList = lists;
        currentId = -1;
        etTransfer.setText("");
        if (addEmpty) {
            // The blank row is added to the caller's list itself, so it also stays in
            // onlineSaleBeanList for the sorts and the last-row click check.
            OnlineSaleBean emptyBean = new OnlineSaleBean("", "", "", "", "", "", "", "", "", "", "", "");
            lists.add(emptyBean);
        }
        // For an empty list nothing is cleared or added, so the adapters keep the rows they had.
        if (lists.size() > 0) {
            OnlineSaleBean sale = null;
            TableModel model = null;
            List<TableModel> models = new ArrayList<>();
            for (int i = 0; i < lists.size(); i++) {
                sale = lists.get(i);
                model = new TableModel();
                model.setText0(sale.getItem0());
                model.setText11(sale.getItem11());
                model.setText12(sale.getItem12());
                model.setText21(sale.getItem21());
                model.setText22(sale.getItem22());
                model.setText3(sale.getItem3());
                model.setText4(sale.getItem4());
                model.setLeftTitle(sale.getTitle());
                model.setLeftSubTitle(sale.getSubTitle());
                models.add(model);
            }
            // Both adapters receive the same model list in one order, one model per bean, so row i
            // of each pane matches shownList index i.
            mLeftAdapter.clearData(true);
            mLeftAdapter.addData(models);
            mRightAdapter.clearData(true);
            mRightAdapter.addData(models);
            models.clear();
        }
    }
}
