package com.brirozo.lease.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.lease.R;
import com.brirozo.lease.adapters.home.HeadGridAdapter;
import com.brirozo.lease.adapters.home.InformationAdapter;
import com.brirozo.lease.adapters.home.ProjectInfoAdapter2;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.BannerBean;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.DensityUtil;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.ScreenUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.brirozo.lease.view.MarqueeView;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.brirozo.lease.view.SelfGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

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

@RouterActivity("home")
public class HomeActivity extends BaseActivity implements MarqueeView.MarqueeViewItemClickListener {
    @BindView(R.id.home_function_grid)
    SelfGridView homeFunctionGrid;
    @BindView(R.id.home_flipper)
    MarqueeView homeFlipper;
    @BindView(R.id.home_banner)
    XBanner homeBanner;
    @BindView(R.id.ll_headline)
    LinearLayout llHeadline;
    @BindView(R.id.rl_pro_recommendation)
    RelativeLayout rlProRecommendation;

    @BindView(R.id.lv_product)
    SelfAdaptionListView homeProductList;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rl_least_information)
    RelativeLayout rlLeastInformation;
    @BindView(R.id.home_information_list)
    SelfAdaptionListView homeInformationList;

    @BindView(R.id.home_scroll)
    NestedScrollView homeScroll;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.view_top)
    LinearLayout viewTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_msg)
    RelativeLayout rl_msg;
    @BindView(R.id.tv_msg)
    TextView tv_msg;


    /**
     * headLineTitle and headLineUrlList are parallel lists: index i of each comes from the same
     * topnews entry, and marqueeViewItemClick reads the URL at the clicked marquee position.
     */
    List<String> headLineTitle = new ArrayList<>();//头条新闻
    List<String> headLineUrlList = new ArrayList<>();
    private HeadGridAdapter mHeadGridAdapter;
    private InformationAdapter mInformationAdapter;
    private ProjectInfoAdapter2 mProjectAdapter2;
    /**
     * Both arrays are handed to the adapters once in initListView and set to null on
     * pull-to-refresh; the rows shown after a load come from updateData calls, not from these
     * fields.
     */
    private JSONArray mHeadList;
    private JSONArray mInformationList;
    /**
     * Stays null unless the stored Config holds a non-empty URL; while null, tapping the message
     * button does nothing for a logged-in user.
     */
    private String messageCenterUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        super.initView();
        initViewParams();
        initRefresh();//刷新控件
        initListView();
        RecyclerViewUtils.initRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        initConfig();
        doRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!homeFlipper.isFlipping()) {
            doRefresh();
        }
    }

    private int height;

    /**
     * 初始走马灯的宽度定义为公共设置的宽度
     */
    private void initViewParams() {
        // Banner height follows screen width: on a 1080 px wide screen, 0.29333332 × 1080 = 316.8,
        // which is truncated to 316 px.
        ViewGroup.LayoutParams params = homeBanner.getLayoutParams();
        int WIDTH = ScreenUtil.getScreenWidth(this);
        params.height = (int) (0.29333332f * WIDTH);
        params.width = WIDTH;
        homeBanner.setLayoutParams(params);
    }

    /**
     * A null or empty array only hides the banner and returns, so the previous images and click
     * listener stay attached to it.
     */
    private void initBannerView(JSONArray bannerArray) {
        if (bannerArray == null || bannerArray.length() == 0) {
            homeBanner.setVisibility(View.GONE);
            return;
        } else {
            homeBanner.setVisibility(View.VISIBLE);
        }
        // The lists are local and are captured by the loader and click lambdas below, so each load
        // installs a fresh set instead of changing the old one.
        List<BannerBean> bannersList = new ArrayList<>();
        List<String> discriptions = new ArrayList<>();
        List<String> clickUrl = new ArrayList<>();
        List<String> imgUrls = new ArrayList<>();

        if (bannerArray.length() != 0) {
            discriptions.clear();
            imgUrls.clear();
            clickUrl.clear();
            for (int i = 0; i < bannerArray.length(); i++) {
                // All three getString calls run before anything is added, so an entry lacking
                // title, pic_path or link_url throws and is skipped in every list at once, which
                // keeps the indexes aligned for loadImage and the click handler.
                try {
                    JSONObject bannerInfo = bannerArray.getJSONObject(i);
                    BannerBean bannerBean = new Gson().fromJson(bannerArray.getJSONObject(i).toString(), BannerBean.class);
                    String title = bannerInfo.getString("title");
                    String picPath = bannerInfo.getString("pic_path");
                    String linkUrl = bannerInfo.getString("link_url");
                    bannersList.add(bannerBean);
                    discriptions.add(title);
                    // 图片资源
                    imgUrls.add(picPath);
                    // 链接地址
                    clickUrl.add(linkUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Several entries get the multi-page layout; a single entry gets a width of the display
        // width minus 20 dp.
        if (bannerArray.length() > 1) {
            DensityUtil.formatBannerMultiple(homeBanner, 0.29333332f, 10, 10);

        } else {
            DensityUtil.formatBannerSingle(homeBanner, DensityUtil.getDisplayWidth(this) - DensityUtil.dip2px(this, 20.0f), 0.30985916f);
        }
        homeBanner.setPageTransformer(Transformer.Default);
        homeBanner.setData(bannersList, discriptions);
        // Auto-play is on only when there is more than one entry, so a single banner stays still.
        homeBanner.setAutoPlayAble(bannerArray.length() > 1);
        homeBanner.loadImage((banner, model, view, position) -> ImgLoadUtil.getInstance(this).showLandscapeRoundImg((ImageView) view, imgUrls.get(position), 5));
        // A tap with an empty link does nothing; any other link goes to handleAction.
        homeBanner.setOnItemClickListener((banner, model, view, position) -> {
            //自定义跳转
            if (!TextUtils.isEmpty(clickUrl.get(position)))
                handleAction(clickUrl.get(position));
        });
    }


    private void initConfig() {
        // Reads the Config object stored under the key "Config"; a missing object or empty URL
        // leaves messageCenterUrl as it was.
        Config data = MainApp.getData().load(Config.class, "Config");
        if (data != null && !TextUtils.isEmpty(data.mMessageCenterUrl)) {
            messageCenterUrl = data.mMessageCenterUrl;
        }
    }

    private void initScroll() {
        viewTop.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        homeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= 0 && scrollY < height) {
                Drawable background = viewTop.getBackground().mutate();
                int alpha = (int) ((float) scrollY / height * 255);
                background.setAlpha(alpha);
                tvTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
            } else if (scrollY >= height) {
                viewTop.getBackground().mutate().setAlpha(255);
                tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
    }

    //初始化列表
    private void initListView() {
        // The adapters are created once here; initHeadGrid and initInformation later pass each new
        // array through updateData, so these must exist before the first response.
        mHeadGridAdapter = new HeadGridAdapter(this, mHeadList);
        mInformationAdapter = new InformationAdapter(this, mInformationList);
        homeFunctionGrid.setAdapter(mHeadGridAdapter);
        homeInformationList.setAdapter(mInformationAdapter);
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // A pull clears the two array fields and re-inserts the marquee view before sending a new
        // request.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            mHeadList = null;
            mInformationList = null;
            // Removing and re-adding homeFlipper makes it the last child of llHeadline.
            llHeadline.removeView(homeFlipper);
            llHeadline.addView(homeFlipper);
            doRefresh();
        });
    }

    private void doRefresh() {
        // The request body is always an empty map; HomeDataTask only reads params[0].
        HashMap<String, String> params = new HashMap<>();
        // Each call creates a new task because an AsyncTask instance runs only once; earlier tasks
        // are not cancelled, and each response is applied as it completes.
        new HomeDataTask().execute(params);
    }

    @OnClick({R.id.rl_msg, R.id.rl_pro_recommendation, R.id.rl_least_information})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:
                // The message centre needs a login; a logged-out user is sent to the login route
                // instead.
                if (!LoginUtil.isLogin()) {
                    Router.startActivity(this, "lease://login");
                    return;
                }
                if (!TextUtils.isEmpty(messageCenterUrl)) {
                    Router.startActivity(this, "lease://web?url=" + messageCenterUrl.replace("&", "%26"));
                    // The unread count is reset to 0 before EVENT_REFRESH_MSG is posted, so when
                    // onMessageEvent calls refreshMsg the badge is hidden.
                    SPUtils.putInt("msg", 0);
                    EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
                }
                break;
            case R.id.rl_pro_recommendation:
                // The switch to the market page is only requested by event; this class does not
                // handle it.
                EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MARKET_PAGE);
                break;
            case R.id.rl_least_information:
                Router.startActivity(this, "lease://news_list");
                break;
            default:
                break;
        }
    }

    /**
     * 加载首页信息
     *
     * @param data
     */
    private void loadPageInfo(JSONObject data) {
        try {
            // isNull is true for a missing key as well, so an absent section is passed on as null:
            // the grid, headline, product, news and box sections then keep their old content,
            // while the banner is hidden. A value that is not an array throws and skips every
            // section after it in this order.
            JSONArray headArray = data.isNull("head") ? null : data.getJSONArray("head");
            initHeadGrid(headArray);
            JSONArray headLineArray = data.isNull("topnews") ? null : data.getJSONArray("topnews");
            initHeadLine(headLineArray);
            JSONArray bannerArray = data.isNull("lun") ? null : data.getJSONArray("lun");
            initBannerView(bannerArray);
            JSONArray productArray = data.isNull("project") ? null : data.getJSONArray("project");//项目推荐
            initNewProduct(productArray);
            JSONArray informationArray = data.isNull("indexnews") ? null : data.getJSONArray("indexnews");
            initInformation(informationArray);
            JSONArray mBoxListArray = data.isNull("box_list") ? null : data.getJSONArray("box_list");
            initBoxData(mBoxListArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void initHeadGrid(final JSONArray headArray) {
        if (headArray == null) {
            return;
        }
        //除不尽，添加若干空布局
        final int count = headArray.length() % 5;
        AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
            String linkUrl;
            try {
                if (count != 0) {
                    // Example: 7 entries give count 2, so the last 5 − 2 = 3 grid positions are
                    // ignored; in a grid of 10 cells only positions 0–6 open links. When count is
                    // 0, each position maps straight to an entry.
                    if (position < parent.getCount() - (5 - count)) {
                        JSONObject jsonObject = headArray.getJSONObject(position);
                        linkUrl = jsonObject.isNull("link_url") ? null : jsonObject.getString("link_url");
                        if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":")) {
                            return;
                        }
                        // The scheme is the text before the first colon. For "lease" links, a
                        // logged-out user whose link has the query parameter login=1 is sent to
                        // LoginActivity with the link in the "url" extra and request code 100;
                        // otherwise the link is routed directly.
                        String type = linkUrl.substring(0, linkUrl.indexOf(":"));
                        Map<String, String> requestMap = UrlAnalysis.URLRequest(linkUrl);
                        if (type.equals("lease")) {
                            if (!LoginUtil.isLogin() && TextUtils.equals(requestMap.get("login"), "1")) {
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                intent.putExtra("url", linkUrl);
                                startActivityForResult(intent, 100);
                            } else {
                                Router.startActivity(HomeActivity.this, linkUrl);
                            }
                        } else {
                            Router.startActivity(HomeActivity.this, "lease://web?url=" + linkUrl.replace("&", "%26"));
                        }
                    }
                } else {
                    JSONObject jsonObject = headArray.getJSONObject(position);
                    linkUrl = jsonObject.isNull("link_url") ? null : jsonObject.getString("link_url");
                    if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":")) {
                        return;
                    }
                    String type = linkUrl.substring(0, linkUrl.indexOf(":"));
                    Map<String, String> requestMap = UrlAnalysis.URLRequest(linkUrl);
                    if (type.equals("lease")) {
                        if (!LoginUtil.isLogin() && TextUtils.equals(requestMap.get("login"), "1")) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            intent.putExtra("url", linkUrl);
                            startActivityForResult(intent, 100);
                        } else {
                            Router.startActivity(HomeActivity.this, linkUrl);
                        }
                    } else {
                        Router.startActivity(HomeActivity.this, "lease://web?url=" + linkUrl.replace("&", "%26"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        // The listener captures this call's headArray, so clicks always resolve against the array
        // currently shown.
        mHeadGridAdapter.updateData(headArray);
        homeFunctionGrid.setOnItemClickListener(listener);
    }

    private void initHeadLine(final JSONArray headLine) {
        if (headLine == null) {
            return;
        }
        // Both lists are cleared and refilled in the same loop, so a new topnews array fully
        // replaces the old headlines.
        headLineTitle.clear();
        headLineUrlList.clear();
        for (int i = 0; i < headLine.length(); i++) {
            try {
                JSONObject jsonObject = headLine.getJSONObject(i);
                // A null title or link_url is stored as an empty string, so the entry still takes
                // its place in both lists.
                headLineTitle.add(jsonObject.isNull("title") ? "" : jsonObject.getString("title"));
                headLineUrlList.add(jsonObject.isNull("link_url") ? "" : jsonObject.getString("link_url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The marquee is restarted with the new titles, and this activity receives the clicks.
        homeFlipper.startMarqueeWithList(headLineTitle);
        homeFlipper.setMarqueeViewItemClickListener(this);
    }

    @Override
    public void marqueeViewItemClick(int position) {
        if (!TextUtils.isEmpty(headLineUrlList.get(position))) {
            Router.startActivity(this, "lease://web?url=" + headLineUrlList.get(position).replace("&", "%26"));
        }
    }

    private void initNewProduct(final JSONArray products) {
        if (products == null) {
            return;
        }
        // Unlike the grid and news list, a new adapter is built on every load. Its clicks read the
        // "link" key, not "link_url", and go through handleAction.
        mProjectAdapter2 = new ProjectInfoAdapter2(products);
        mProjectAdapter2.setOnItemClickListener((view, position) -> {
            try {
                JSONObject jsonObject = products.getJSONObject(position);
                String url = jsonObject.isNull("link") ? null : jsonObject.getString("link");
                if (!TextUtils.isEmpty(url)) {
                    handleAction(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        recyclerView.setAdapter(mProjectAdapter2);
        recyclerView.setFocusable(false);
    }

    private void initInformation(final JSONArray information) {
        if (information == null) {
            return;
        }
        // The news list uses the same link rule as the function grid, but without any padding
        // positions.
        AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
            try {
                JSONObject jsonObject = information.getJSONObject(position);
                String linkUrl = jsonObject.isNull("link_url") ? null : jsonObject.getString("link_url");
                if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":")) {
                    return;
                }
                String type = linkUrl.substring(0, linkUrl.indexOf(":"));
                Map<String, String> requestMap = UrlAnalysis.URLRequest(linkUrl);
                if (type.equals("lease")) {
                    if (!LoginUtil.isLogin() && TextUtils.equals(requestMap.get("login"), "1")) {
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                        intent.putExtra("url", linkUrl);
                        startActivityForResult(intent, 100);
                    } else {
                        Router.startActivity(HomeActivity.this, linkUrl);
                    }
                } else {
                    Router.startActivity(HomeActivity.this, "lease://web?url=" + linkUrl.replace("&", "%26"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        };
        mInformationAdapter.updateData(information);
        homeInformationList.setOnItemClickListener(listener);
        homeInformationList.setFocusable(false);
    }

    private void initBoxData(JSONArray mBoxListArray) {
        if (mBoxListArray == null) {
            return;
        }
        if (mBoxListArray.length() > 0) {
            // The array is stored in the static MainActivity.mBoxArray before the event is posted,
            // so receivers can read it. An empty array posts nothing and keeps the previous value.
            MainActivity.mBoxArray = mBoxListArray;
            EventBus.getDefault().post(EventConfig.EVENT_ADVERTISING_INFO);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String event) {
        // Two events are handled: EVENT_REFRESH_MSG updates the badge, and 刷新首页 reloads the page.
        if (event.equals(EventConfig.EVENT_REFRESH_MSG)) {
            refreshMsg();
        }
        if (event.equals(EventConfig.刷新首页)) {
            // The event is delivered on the main thread, so this Handler posts to the main looper
            // and doRefresh runs there 1000 ms later.
            new Handler().postDelayed(() -> doRefresh(), 1000L);
        }
    }

    private void refreshMsg() {
        // The badge is hidden for a count of 0 or below and capped at 99, so a stored count of 150
        // shows "99".
        int msgCount = SPUtils.getInt("msg", 0);
        if (msgCount > 0) {
            tv_msg.setVisibility(View.VISIBLE);
            if (msgCount > 99) {
                msgCount = 99;
            }
            tv_msg.setText(msgCount + "");
        } else {
            tv_msg.setVisibility(View.GONE);
        }
    }


    /**
     * Result contract: index 0 is a success boolean, index 1 a message shown on failure, index 2
     * the JSONObject page data on success.
     */
    private class HomeDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // finishRefresh(500) ends the pull indicator after a 500 ms delay, even while the
            // request is still running.
            smartRefresh.finishRefresh(500);
        }

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The fixed "TYPE_FORCE_NETWORK" mode and AppConfig.HOME_CACHE_SECONDS are passed
                // to HttpUtil unchanged, and its array is returned as is.
                return HttpUtil.postHttp(HomeActivity.this, ApiConfig.HomeApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception produces a failure array whose message is HttpUtil.NO_NETWORK, so
            // onPostExecute shows that text as a toast.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            smartRefresh.finishRefresh(true);
            // On success, index 2 is cast to JSONObject and passed to loadPageInfo; on failure,
            // index 1 is shown as a short toast.
            boolean isSucceed = (boolean) result[0];
            if (isSucceed) {
                JSONObject data = (JSONObject) result[2];
                loadPageInfo(data);
            } else {
                ToastUtil.showShortToast(HomeActivity.this, result[1].toString());
            }
        }
    }

}
