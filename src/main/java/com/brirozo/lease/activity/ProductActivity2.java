/*
 * Shows a product home screen of a banner, a grid of icons, and a list of hot products, all filled
 * from one network response. Loading runs from initData, from pull-to-refresh, or from a refresh
 * string on the event bus. Each path starts a HotProductDataTask that posts to the product
 * endpoint in the background and hands the page object to loadPageInfo on the main thread.
 * loadPageInfo splits the page into banner, project and security parts and sends each to its own
 * init method, which updates the adapters made in initView. All three click handlers share one
 * rule: lease links go to the router, or to login first when required, and other links are wrapped
 * as a lease web route.
 */
package com.brirozo.lease.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.HotProductAdapter2;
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
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("product")
public class ProductActivity2 extends BaseActivity {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.product_scroll)
    NestedScrollView productScroll;
    @BindView(R.id.product_banner)
    Banner productBanner;
    @BindView(R.id.lv_hot_product)
    SelfAdaptionListView lvHotProduct;
    @BindView(R.id.product_top_view)
    LinearLayout productTopView;
    @BindView(R.id.product_tv_title)
    TextView productTvTitle;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.product_remind)
    TextView productRemind;
    @BindView(R.id.product_top_grid)
    SelfGridView productTopGrid;

    /**
     * Set by initBanner() to the banner height minus 64dp, in pixels; the scroll listener fades
     * the header in over this distance.
     */
    private int height;//渐变效果的高度
    /**
     * Handed to the grid adapter when it is built and set to null on pull-to-refresh; responses
     * reach the adapter through updateData, not through this field.
     */
    private JSONArray jsonTopList;
    private HotProductAdapter2 mHotProductAdapter;
    /**
     * Same role for the hot-product list adapter.
     */
    private JSONArray mProductList;
    private ProductTopGridAdapter mProductTopGridAdapter;

    /**
     * Any posted string other than the refresh constant is ignored; a match reloads the page the
     * same way as the first load.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals(EventConfig.EVENT_REFRESH_PRODUCT_INFO)) {
            doRefresh();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initRefresh();
        initBanner();
        initListView();
    }

    @Override
    protected void initData() {
        super.initData();
        doRefresh();
    }

    /**
     * 滚动渐变效果
     */
    private void initScrollView() {
        //设置透明度
        productTopView.getBackground().mutate().setAlpha(0);
        // The header and title start fully transparent. mutate() gives this view its own drawable
        // state, so changing the alpha leaves other users of the same background resource
        // unchanged.
        productTvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        productScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with height 268 and scrollY 134, scale is 0.5 and alpha is (int)127.5 =
                // 127, so the header is half opaque. At 268 or beyond, both views are fully
                // opaque. A negative scrollY changes nothing.
                if (scrollY >= 0 && scrollY < height) {
                    float scale = (float) scrollY / height;
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    productTopView.getBackground().mutate().setAlpha((int) alpha);
                    productTvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                } else if (scrollY >= height) {
                    productTopView.getBackground().mutate().setAlpha(255);
                    productTvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }
        });
    }

    /**
     * ListView Adapter
     */
    private void initListView() {
        // Both adapters are built from the fields' current values; later data goes in through
        // updateData.
        mProductTopGridAdapter = new ProductTopGridAdapter(this, jsonTopList);
        productTopGrid.setAdapter(mProductTopGridAdapter);
        mHotProductAdapter = new HotProductAdapter2(this, mProductList);
        lvHotProduct.setAdapter(mHotProductAdapter);
    }

    /**
     * Banner
     */
    private void initBanner() {
        int width = ScreenUtil.getScreenWidth(this);
        // The banner height is a fixed fraction of the screen width. Example: on a 1080px-wide
        // screen the banner is (int)460.8 = 460px tall. If 64dp is 192px, the fade height becomes
        // (int)(460.8 - 192) = 268.
        float bannerHeight = width * 0.42666668F;
        height = (int) (bannerHeight - DensityUtil.dip2px(this, 64.0F));
        //设置banner高度
        ViewGroup.LayoutParams layoutParams = productBanner.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
        layoutParams.width = width;
        productBanner.setLayoutParams(layoutParams);
    }

    private void initRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing these fields does not touch the adapters, so the views keep their old
                // content until the new response loads.
                jsonTopList = null;
                mProductList = null;
                doRefresh();
            }
        });
    }

    /*** 刷新 ***/
    private void doRefresh() {
        // The request carries an empty parameter map; HotProductDataTask sends it off the main
        // thread.
        HashMap<String, String> map = new HashMap<>();
        new HotProductDataTask().execute(map);
    }

    /**
     * 主页信息
     *
     * @param pageObj
     */
    private void loadPageInfo(JSONObject pageObj) {
        // isNull is true for a missing key or a JSON null, so any section may be absent and is
        // then skipped. A JSONException in any section aborts the rest. For example, a banner that
        // is not an array leaves project and security unprocessed.
        try {
            JSONArray jsonBanner = pageObj.isNull("banner") ? null : pageObj.getJSONArray("banner");//banner数组
            //进行界面初始化
            initBanner(jsonBanner);
            JSONArray jsonProduct = pageObj.isNull("project") ? null : pageObj.getJSONArray("project");
            initHotProduct(jsonProduct);
            JSONObject jsonSecurity = pageObj.isNull("security") ? null : pageObj.getJSONObject("security");//标签
            // 初始化标签
            if (jsonSecurity == null) {
                // Without a security object, both the reminder row and the icon grid are hidden.
                llRemind.setVisibility(View.GONE);
                productTopGrid.setVisibility(View.GONE);
            } else {
                // A missing title sets the reminder text to null, which a TextView shows as empty.
                String remind = jsonSecurity.isNull("title") ? null : jsonSecurity.getString("title");
                productRemind.setText(remind);
                JSONArray items = jsonSecurity.isNull("items") ? null : jsonSecurity.getJSONArray("items");
                initTopGrid(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initBanner(final JSONArray bannerArray) {
        // Without banner data, the banner is neither configured nor started.
        if (bannerArray == null) return;
        List pathArray = new ArrayList();
        for (int i = 0; i < bannerArray.length(); i++) {
            // An entry whose pic_path can't be read is logged and left out of the image list.
            try {
                JSONObject banner = bannerArray.getJSONObject(i);
                pathArray.add(banner.getString("pic_path"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        productBanner.setBannerStyle(1);
        productBanner.setImageLoader(new PicassoImageLoader());//加载图片
        productBanner.setImages(pathArray);
        productBanner.setBannerAnimation(Transformer.Default);
        productBanner.isAutoPlay(true);
        productBanner.setIndicatorGravity(6);
        productBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position indexes bannerArray directly to read link_url.
                try {
                    String url = bannerArray.getJSONObject(position).getString("link_url");
                    // A link with no colon is not an address and does nothing.
                    if (url.trim().equals("") || !url.contains(":")) return;
                    String scheme = url.substring(0, url.indexOf(":"));
                    UrlAnalysis.UrlPage(url);
                    Map<String, String> map = UrlAnalysis.URLRequest(url);
                    // A lease link opens through the router. The exception is when the user is not
                    // logged in and the parsed map holds login=1: then the login screen opens with
                    // request code 100 and the link under "url".
                    if (scheme.equals("lease")) {
                        if (!LoginUtil.isLogin() && TextUtils.equals(map.get("login"), "1")) {
                            Intent loginIntent = new Intent(ProductActivity2.this, LoginActivity.class);
                            loginIntent.putExtra("url", url);
                            startActivityForResult(loginIntent, 100);
                        } else {
                            Router.startActivity(ProductActivity2.this, url);
                        }
                    } else {
                        Router.startActivity(ProductActivity2.this, "lease://web?url=" + url.replace("&", "%26"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //start
        productBanner.start();
    }

    /**
     * 标签
     *
     * @param topInfoArray
     */
    private void initTopGrid(final JSONArray topInfoArray) {
        // A null array leaves the grid's columns, data and listener as they were.
        if (topInfoArray == null) return;
        int jsonTopListSize = topInfoArray.length();
        // One to three items get one column each, while zero or more than three use four columns.
        // For example, 2 items give 2 columns, and 5 give 4 columns with a second row.
        if (jsonTopListSize > 0 && jsonTopListSize <= 3) {
            productTopGrid.setNumColumns(jsonTopListSize);
        } else {
            productTopGrid.setNumColumns(4);
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject topInfo = topInfoArray.getJSONObject(position);
                    // The link handling matches a banner click and reads link_url; a null or empty
                    // link does nothing.
                    String link = topInfo.isNull("link_url") ? null : topInfo.getString("link_url");//图标跳转url
                    if (TextUtils.isEmpty(link) || !link.contains(":")) return;
                    String scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    Map<String, String> map = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("lease")) {
                        if (!LoginUtil.isLogin() && TextUtils.equals(map.get("login"), "1")) {
                            Intent loginIntent = new Intent(ProductActivity2.this, LoginActivity.class);
                            loginIntent.putExtra("url", link);
                            startActivityForResult(loginIntent, 100);
                        } else {
                            Router.startActivity(ProductActivity2.this, link);
                        }
                    } else {
                        Router.startActivity(ProductActivity2.this, "lease://web?url=" + link.replace("&", "%26"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The adapter and the listener both use this array, so click positions index the data just
        // given to the adapter.
        mProductTopGridAdapter.updateData(topInfoArray);
        productTopGrid.setOnItemClickListener(itemClickListener);
    }

    private void initHotProduct(final JSONArray hotProductArray) {
        if (hotProductArray == null) return;
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject hotProduct = hotProductArray.getJSONObject(position);
                    // Hot products keep their target under "link" rather than "link_url"; the rest
                    // matches the banner click.
                    String link = hotProduct.isNull("link") ? null : hotProduct.getString("link");
                    if (TextUtils.isEmpty(link) || !link.contains(":")) return;
                    String scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    Map<String, String> map = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("lease")) {
                        if (!LoginUtil.isLogin() && TextUtils.equals(map.get("login"), "1")) {
                            Intent loginIntent = new Intent(ProductActivity2.this, LoginActivity.class);
                            loginIntent.putExtra("url", link);
                            startActivityForResult(loginIntent, 100);
                        } else {
                            Router.startActivity(ProductActivity2.this, link);
                        }
                    } else {
                        Router.startActivity(ProductActivity2.this, "lease://web?url=" + link.replace("&", "%26"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };
        mHotProductAdapter.updateData(hotProductArray);
        lvHotProduct.setOnItemClickListener(itemClickListener);
        lvHotProduct.setFocusable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is consumed and does not close this screen; an EVENT_PRESS_BACK string is
        // posted for subscribers instead. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(EventConfig.EVENT_PRESS_BACK);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_product2;
    }

    /*** 异步任务***/
    private class HotProductDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        /**
         * The result is read as an array: [0] is the success flag, [1] is the message shown on
         * failure, and [2] is the page JSONObject on success. A null result means the request
         * threw.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // finishRefresh(1000) closes the pull-to-refresh indicator after a one-second delay,
            // whether or not the request has finished.
            smartRefresh.finishRefresh(1000);
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // params[0] is the map from doRefresh. Any exception is logged and turned into a
                // null result.
                return HttpUtil.postHttp(ProductActivity2.this, ApiConfig.ProductApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The indicator is finished as successful before the result is checked, so failed and
            // null results also end the refresh.
            smartRefresh.finishRefresh(true);
            // the request failed with an exception
            if (result == null) return;
            // On success the page object goes to loadPageInfo on the main thread; otherwise
            // result[1] is shown as a short toast.
            if ((boolean) result[0]) {
                JSONObject jsonObject = (JSONObject) result[2];
                loadPageInfo(jsonObject);
            } else {
                ToastUtil.showShortToast(ProductActivity2.this, result[1].toString());
            }
        }
    }

}
