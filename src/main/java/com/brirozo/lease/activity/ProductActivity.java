package com.brirozo.lease.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.HotProductAdapter;
import com.brirozo.lease.adapters.ProductTopGridAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.DensityUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ScreenUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.brirozo.lease.utils.loader.PicassoImageLoader;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.brirozo.lease.view.SelfGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：产品页面
 */
@RouterActivity("product")
public class ProductActivity extends BaseActivity {

    /**
     * The views below are filled by ButterKnife from activity_product; they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.product_scroll)
    NestedScrollView productScroll;
    @BindView(R.id.product_banner)
    Banner productBanner;//顶部图片轮播
    @BindView(R.id.lv_hot_product)
    SelfAdaptionListView lvHotProduct;//热门产品
    @BindView(R.id.product_top_view)
    LinearLayout productTopView;
    @BindView(R.id.product_tv_title)
    TextView productTvTitle;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.product_remind)
    TextView productRemind;//安全提醒
    @BindView(R.id.product_top_grid)
    SelfGridView productTopGrid;//安全提醒小图标

    /**
     * Passed to the adapters while still null and cleared on pull-to-refresh; loaded items reach
     * the adapters through updateData, not through these fields.
     */
    private JSONArray jsonTopList;//安全提醒小图标
    private JSONArray mProductList;//热门产品列表
    private HotProductAdapter mHotProductAdapter;
    private ProductTopGridAdapter mProductTopGridAdapter;
    /**
     * Banner height minus 64dp, set in initViewParams.
     */
    private int height;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String event) {
        // Reloads the whole page when another screen posts the refresh-product event; it runs on
        // the main thread, so it can start the task and touch views.
        if(event.equals(EventConfig.EVENT_REFRESH_PRODUCT_INFO)){
            doRefresh();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();//初始化标题栏
        initRefresh();//初始化下拉刷新
        initViewParams();//初始化广告位参数
        initListView();
    }

    private void initTitleBar() {
        titleBar.setBackgroundResource(R.color.colorPrimary);
        // The left title-bar button closes the page.
        titleBar.setLeftClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the page; it sends the same request as pull-to-refresh.
        doRefresh();
    }

    private void initListView(){
        // Both adapters must exist before a response arrives, because initTopGrid and
        // initHotProduct hand them data with updateData.
        mProductTopGridAdapter = new ProductTopGridAdapter(this, jsonTopList);
        productTopGrid.setAdapter(mProductTopGridAdapter);

        mHotProductAdapter = new HotProductAdapter(this, mProductList);
        lvHotProduct.setAdapter(mHotProductAdapter);
    }

    /**
     * 初始化广告位参数
     */
    private void initViewParams() {
        int width = ScreenUtil.getScreenWidth(this);
        // The banner height is 0.42666668 of the screen width: a 1080 px wide screen gives 460.8,
        // which is cast to 460 px.
        float m_height = width * 0.42666668f;
        // With the same 1080 px width, if 64dp converts to 192 px, this gives (int)(460.8 - 192) =
        // 268.
        height = (int) (m_height - DensityUtil.dip2px(this,64));//广告位高度减去64dp
        ViewGroup.LayoutParams para = productBanner.getLayoutParams();
        para.height = (int) m_height;
        para.width = width;
        productBanner.setLayoutParams(para);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the stored lists before asking for fresh data.
                jsonTopList = null;
                mProductList = null;
                doRefresh();
            }
        });
    }

    //刷新获取所有数据
    private void doRefresh(){
        // The product request sends no form parameters, so the map stays empty.
        HashMap<String, String> hashMap = new HashMap<>();
        new HotProductDataTask().execute(hashMap);
    }

    //加载页面数据
    private void loadPageInfo(JSONObject jsonObject) {
        // Each part is optional. A missing or JSON-null banner or project leaves that view as it
        // was, and a missing security object hides the reminder row and the icon grid. A
        // JSONException stops the rest of the parsing, but parts already applied stay applied.
        try {
            //banner广告图
            JSONArray bannerList = jsonObject.isNull("banner") ? null
                    : jsonObject.getJSONArray("banner");
            initBanner(bannerList);
            //热门产品列表
            JSONArray productList = jsonObject.isNull("project") ? null
                    : jsonObject.getJSONArray("project");
            initHotProduct(productList);

            JSONObject jsonSecurity = jsonObject.isNull("security") ? null
                    : jsonObject.getJSONObject("security");
            if(null == jsonSecurity){
                llRemind.setVisibility(View.GONE);
                productTopGrid.setVisibility(View.GONE);
            }else{
                //安全提醒标题
                String title = jsonSecurity.isNull("title") ? null
                        : jsonSecurity.getString("title");
                // A null title shows as empty text.
                productRemind.setText(title);
                //安全提醒小图标
                JSONArray topList = jsonSecurity.isNull("items") ? null
                        : jsonSecurity.getJSONArray("items");
                initTopGrid(topList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initBanner(final JSONArray array) {
        // A null array keeps any earlier banner setup.
        if(null == array){
            return;
        }
        // 放图片地址的集合
        final List<String> list_path = new ArrayList<>();
        // An item without a pic_path string is logged and skipped.
        for (int i = 0; i < array.length(); i++) {
            try {
                list_path.add(array.getJSONObject(i).getString("pic_path"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        productBanner.setBannerStyle(1);// 设置banner样式
        // 设置图片加载器
        productBanner.setImageLoader(new PicassoImageLoader());
        productBanner.setImages(list_path);// 设置图片集合
        productBanner.setBannerAnimation(Transformer.Default);// 设置banner动画效果
        productBanner.isAutoPlay(true);// 设置自动轮播
        productBanner.setIndicatorGravity(6);// 设置指示器位置（当banner模式中有指示器时）
        // position indexes into array to read link_url; a missing link_url throws, and the click
        // is ignored after logging.
        productBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    String url = array.getJSONObject(position).getString("link_url");
                    // Blank links and links with no ":" (not an address) do nothing.
                    if (url.trim().equals("") || !url.contains(":")) {
                        return;
                    }
                    String scheme = url.substring(0, url.indexOf(":"));
                    // 调用url的page方法
                    UrlAnalysis.UrlPage(url);
                    // 调用url的方法
                    Map<String, String> map_url = UrlAnalysis.URLRequest(url);
                    // lease links go straight to the router, unless the user is logged out and the
                    // link's parameters carry login=1. In that case LoginActivity opens with the
                    // link in the url extra and request code 100.
                    if(scheme.equals("lease")){
                        if (!LoginUtil.isLogin() && TextUtils.equals(map_url.get("login"), "1")) {
                            Intent intent = new Intent(ProductActivity.this, LoginActivity.class);
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 100);
                        } else {
                            // 跳转到新的页面
                            Router.startActivity(ProductActivity.this, url);
                        }
                    }else{
                        String weburl = "lease://web?url="+url.replace("&", "%26");
                        Router.startActivity(ProductActivity.this, weburl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // start() is called after every setting above has been applied.
        productBanner.start();
    }

    /**安全提醒图标列表*/
    private void initTopGrid(final JSONArray jsonArray) {
        // A null array leaves the grid as it was.
        if (null == jsonArray){
            return;
        }

        int gridNum = jsonArray.length();
        // One to three icons get exactly that many columns. Zero or more than three icons use four
        // columns, so 2 icons give 2 columns and 6 icons give rows of 4 and 2.
        if (gridNum > 0 && gridNum <= 3) {
            productTopGrid.setNumColumns(gridNum);
        } else {
            productTopGrid.setNumColumns(4);
        }

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    // Unlike the banner, a missing or null link_url here becomes null, and the
                    // click is ignored without an exception.
                    final String url = jsonObject.isNull("link_url") ? null
                            : jsonObject.getString("link_url");
                    if (TextUtils.isEmpty(url) || !url.contains(":")) {
                        return;
                    }
                    String scheme = url.substring(0, url.indexOf(":"));
                    // 调用url的page方法
                    UrlAnalysis.UrlPage(url);
                    // 调用url的方法
                    Map<String, String> map_url = UrlAnalysis.URLRequest(url);
                    if(scheme.equals("lease")){
                        if (!LoginUtil.isLogin() && TextUtils.equals(map_url.get("login"), "1")) {
                            Intent intent = new Intent(ProductActivity.this, LoginActivity.class);
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 100);
                        } else {
                            // 跳转到新的页面
                            Router.startActivity(ProductActivity.this, url);
                        }
                    }else{
                        String weburl = "lease://web?url="+url.replace("&", "%26");
                        Router.startActivity(ProductActivity.this, weburl);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        };
        // The adapter and the click listener both use this same jsonArray, so a clicked position
        // matches the item shown.
        mProductTopGridAdapter.updateData(jsonArray);
        productTopGrid.setOnItemClickListener(onItemClickListener);
    }

    private void initHotProduct(final JSONArray jsonArray) {
        // A null array leaves the list as it was.
        if(null == jsonArray){
            return;
        }
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    // Hot products read their address from link, not link_url.
                    final String url = jsonObject.isNull("link") ? null
                            : jsonObject.getString("link");
                    if (TextUtils.isEmpty(url) || !url.contains(":")) {
                        return;
                    }
                    String scheme = url.substring(0, url.indexOf(":"));
                    // 调用url的page方法
                    UrlAnalysis.UrlPage(url);
                    // 调用url的方法
                    Map<String, String> map_url = UrlAnalysis.URLRequest(url);
                    if(scheme.equals("lease")){
                        if (!LoginUtil.isLogin() && TextUtils.equals(map_url.get("login"), "1")) {
                            Intent intent = new Intent(ProductActivity.this, LoginActivity.class);
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 100);
                        } else {
                            // 跳转到新的页面
                            Router.startActivity(ProductActivity.this, url);
                        }
                    }else{
                        String weburl = "lease://web?url="+url.replace("&", "%26");
                        Router.startActivity(ProductActivity.this, weburl);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        };
        mHotProductAdapter.updateData(jsonArray);
        lvHotProduct.setOnItemClickListener(onItemClickListener);
        // Keeps the list from taking focus inside the surrounding scroll view.
        lvHotProduct.setFocusable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_product;
    }

    /**
     * Posts the product request off the main thread. The result array holds a success flag at 0, a
     * message at 1 and the response JSON at 2, as read in onPostExecute.
     */
    private class HotProductDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Tells the refresh header to finish 1000 ms from now; onPostExecute finishes it again
            // when the result arrives.
            smartRefresh.finishRefresh(1000);
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                return HttpUtil.postHttp(ProductActivity.this,
                        ApiConfig.ProductApi, hashMaps[0],
                        "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an exception the task ends as a failed request.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // The header is closed as successful even when the request failed; failure is reported
            // only by the toast.
            smartRefresh.finishRefresh(true);
            // objects[0] must be a Boolean. On success objects[2] is cast to JSONObject. On
            // failure objects[1] is shown as a toast, e.g. NO_NETWORK after an exception in
            // doInBackground.
            if ((boolean) objects[0]) {
                JSONObject jsonObject = (JSONObject)objects[2];
                loadPageInfo(jsonObject);
            } else {
                ToastUtil.showShortToast(ProductActivity.this, objects[1].toString());
            }
        }
    }
}
