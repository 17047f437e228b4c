/*
 * Shows the lease home screen: a banner carousel sized from the screen width above a list of
 * apartments, both filled from one POST request. LeaseDataTask sends that request from initData
 * and again on each pull-to-refresh. It reads the result as an array of success flag, message and
 * JSON payload. On success, loadPageInfo hands "top_pic" to the banner and "list" to the list
 * adapter. A tap on a banner item or a list row routes its link: "lease" links go straight to
 * Router unless they ask for login while logged out, which opens LoginActivity for a result. Every
 * other link is wrapped in the in-app web route.
 */
package com.brirozo.lease.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.brirozo.lease.adapters.LeaseInfoAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.DensityUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ScreenUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.brirozo.lease.utils.loader.PicassoImageLoader;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallaria.router.Router;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租房首页
 */
public class LeaseActivity extends BaseActivity {

    @BindView(R.id.lease_banner)
    Banner leaseBanner;
    @BindView(R.id.lv_lease_info)
    SelfAdaptionListView lvLeaseInfo;
    @BindView(R.id.lease_scroll)
    NestedScrollView leaseScroll;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.lease_top_view)
    LinearLayout leaseTopView;
    @BindView(R.id.lease_tv_title)
    TextView leaseTvTitle;

    /**
     * Scroll distance in pixels over which the top bar fades in; set by the no-argument
     * initBanner() and read by the scroll listener in initScrollView().
     */
    private int height;
    /**
     * Passed to the adapter when it is created and set to null on pull-to-refresh; fetched rows
     * reach the adapter through updateData in initApartment, not through this field.
     */
    private JSONArray mApartmentList;
    private LeaseInfoAdapter mLeaseInfoAdapter;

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
     * 初始化列表
     */
    private void initListView() {
        // The adapter must exist before any request result arrives, because initApartment calls
        // updateData on it; at this point the field it receives has not been assigned.
        mLeaseInfoAdapter = new LeaseInfoAdapter(this, mApartmentList);
        lvLeaseInfo.setAdapter(mLeaseInfoAdapter);
    }

    /**
     * 动态控制透明度
     */
    private void initScrollView() {
        // mutate() gives this view its own copy of the drawable's state, so the alpha change does
        // not spread to other views that share the same background resource.
        leaseTopView.getBackground().mutate().setAlpha(0);
        leaseTvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        leaseScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A negative scrollY matches neither branch and leaves the bar as it is; at or
                // beyond height the bar stays fully opaque.
                if (scrollY >= 0 && scrollY < height) {
                    // Linear fade, for example height 396 and scrollY 198 give 198 / 396 * 255 =
                    // 127.5, cast to 127 for both the background alpha and the title text alpha.
                    float alpha = (float) scrollY / (float) height * 255;
                    leaseTopView.getBackground().mutate().setAlpha((int) alpha);
                    leaseTvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                } else if (scrollY >= height) {
                    leaseTopView.getBackground().mutate().setAlpha(255);
                    leaseTvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }
        });
    }

    /**
     * banner轮播
     */
    private void initBanner() {
        int width = ScreenUtil.getScreenWidth(this);
        // The banner height is a fixed fraction of the screen width, for example 1080 px wide
        // gives 460.8, stored as 460 by the cast below.
        float bannerHeight = width * 0.4266666667f;
        // The fade distance is the banner height minus the pixel value DensityUtil returns for 64
        // dip, truncated to an int.
        height = (int) (bannerHeight - DensityUtil.dip2px(this, 64));

        ViewGroup.LayoutParams layoutParams = leaseBanner.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
        layoutParams.width = width;
        leaseBanner.setLayoutParams(layoutParams);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the field and then starts a fresh request; the refresh header is closed
                // again by LeaseDataTask.
                mApartmentList = null;
                doRefresh();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void doRefresh() {
        // The request carries no form fields; LeaseDataTask reads only the first map passed to
        // execute.
        HashMap<String, String> map = new HashMap<>();
        // Each call starts a new task, so refreshes that overlap each deliver their own result to
        // loadPageInfo.
        new LeaseDataTask().execute(map);
    }

    /**
     * 加载数据
     */
    private void loadPageInfo(JSONObject object) {
        try {
            // A missing key or a JSON null yields null, which the callee treats as "leave this
            // section unchanged"; a value that is not an array throws, and the catch then skips
            // the list as well.
            JSONArray topPic = object.isNull("top_pic") ? null : object.getJSONArray("top_pic");
            initBanner(topPic);
            // Read only after the banner has been filled, so a failure on "top_pic" stops here
            // before the list is updated.
            JSONArray apartmentList = object.isNull("list") ? null : object.getJSONArray("list");
            initApartment(apartmentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that fills the carousel, separate from the no-argument version that only sizes the
     * view; the click listener keeps this array and indexes it by banner position.
     */
    private void initBanner(final JSONArray bannerArray) {
        if (bannerArray == null) {
            return;
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < bannerArray.length(); i++) {
            try {
                // An entry without a readable "pic" string is logged and skipped, and the loop
                // moves on to the next entry.
                JSONObject jsonObject = bannerArray.getJSONObject(i);
                String pic = jsonObject.getString("pic");
                images.add(pic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //设置指示器样式
        leaseBanner.setBannerStyle(1);
        //设置图片加载器
        leaseBanner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        leaseBanner.setImages(images);
        //设置banner动画效果
        leaseBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        leaseBanner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        leaseBanner.setIndicatorGravity(6);

        leaseBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // Looks up the tapped item in the same JSON array that supplied the images; a
                    // missing "link_url" throws and is caught below.
                    JSONObject jsonObject = bannerArray.getJSONObject(position);
                    String link = jsonObject.getString("link_url");
                    // A blank link_url, or one with no colon (not an address), makes the click do
                    // nothing.
                    if (link.trim().equals("") || !link.contains(":")) {
                        return;
                    }
                    // Scheme is the text before the first colon.
                    String scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    // Query parameters of the link; only "login" is read, and it must equal the
                    // string "1" to require a logged-in user.
                    final Map params = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("lease")) {
                        // lease links open directly unless the login parameter is "1" and the user
                        // is not logged in.
                        if (LoginUtil.isLogin() || !TextUtils.equals((String) params.get("login"), "1")) {
                            Router.startActivity(LeaseActivity.this, link);
                        } else {
                            //未登录，需登录
                            Intent intent = new Intent(LeaseActivity.this, LoginActivity.class);
                            intent.putExtra("url", link);
                            startActivityForResult(intent, 100);
                        }
                    } else {
                        Router.startActivity(LeaseActivity.this, "lease://web?url=" + link.replace("&", "%26"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Called last so the carousel starts with the images, loader, animation and listener set
        // above.
        leaseBanner.start();
    }

    /**
     * A null array leaves the current rows and click listener in place; otherwise the adapter and
     * the row listener both use this same array.
     */
    private void initApartment(final JSONArray apartmentArray) {
        if (apartmentArray == null) {
            return;
        }
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject jsonObject = apartmentArray.getJSONObject(position);
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // gives a null link and the tap is ignored.
                    String link = jsonObject.isNull("link") ? null : jsonObject.getString("link");
                    // From here on, the routing is the same as a banner tap: lease links may
                    // require login, and other schemes go to the web route with & escaped.
                    if (TextUtils.isEmpty(link) || !link.contains(":")) {
                        return;
                    }
                    String scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    final Map params = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("lease")) {
                        if (LoginUtil.isLogin() || !TextUtils.equals((String) params.get("login"), "1")) {
                            Router.startActivity(LeaseActivity.this, link);
                        } else {
                            //未登录，需登录
                            Intent intent = new Intent(LeaseActivity.this, LoginActivity.class);
                            intent.putExtra("url", link);
                            startActivityForResult(intent, 100);
                        }
                    } else {
                        Router.startActivity(LeaseActivity.this, "lease://web?url=" + link.replace("&", "%26"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mLeaseInfoAdapter.updateData(apartmentArray);
        lvLeaseInfo.setOnItemClickListener(itemClickListener);
        // Keeps the list from taking focus inside the NestedScrollView.
        lvLeaseInfo.setFocusable(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lease;
    }


    /**
     * Runs the home-page request off the main thread and applies its result on the main thread; it
     * is started from initData and from each pull-to-refresh.
     */
    private class LeaseDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Asks the refresh layout to close its header after 1000 ms, even before the response
            // arrives.
            smartRefresh.finishRefresh(1000);
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // A force-network request with the home cache duration; any exception is logged
                // and turned into null.
                return HttpUtil.postHttp(LeaseActivity.this, ApiConfig.LeaseApi, hashMaps[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Closes the refresh header as successful whether or not a usable result came back.
            smartRefresh.finishRefresh(true);
            if (objects == null) {
                return;
            }
            // Index 0 is read as the success flag, index 1 as the error message and index 2 as the
            // JSON payload.
            boolean success = (Boolean) objects[0];
            if (success) {
                JSONObject object = (JSONObject) objects[2];
                loadPageInfo(object);
            } else {
                // On failure, only a short toast with the message is shown and the current banner
                // and rows stay.
                ToastUtil.showShortToast(LeaseActivity.this, objects[1].toString());
            }
        }
    }
}
