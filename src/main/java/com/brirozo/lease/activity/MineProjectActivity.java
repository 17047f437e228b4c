package com.brirozo.lease.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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

/**
 * Registered with the router under the name mineproject, and acts as the marquee's item-click
 * listener, which is set in initHeadLine.
 */
@RouterActivity("mineproject")
public class MineProjectActivity extends BaseActivity implements
    MarqueeView.MarqueeViewItemClickListener
{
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
   * Grid and information adapters are built once in initListView and refilled with updateData; the
   * project adapter is replaced on every load.
   */
  private HeadGridAdapter mHeadGridAdapter;
  private InformationAdapter mInformationAdapter;
  private ProjectInfoAdapter2 mProjectAdapter2;

  /**
   * Both arrays are still null when initListView hands them to the adapters, so the adapters start
   * out with no data.
   */
  private JSONArray mHeadList;
  private JSONArray mInformationList;
  /**
   * Scroll distance in pixels over which initScroll fades the top bar from transparent to opaque.
   */
  private int height;
  /**
   * Stays null unless Config holds a non-empty message-center URL, and then the message button
   * only does its login check.
   */
  private String messageCenterUrl;

  /**
   * Filled together by initHeadLine so that index i in both lists is the same headline;
   * marqueeViewItemClick relies on this pairing.
   */
  List<String> headLineTitle = new ArrayList<>();
  List<String> headLineUrlList = new ArrayList<>();

  @Override
  protected int setLayoutId()
  {
    return R.layout.activity_mine_projcet;
  }

  @Override
  protected void initView()
  {
    // The banner size and the adapters are set here, before initData starts the request whose
    // results fill them.
    super.initView();
    initViewParams();
    initRefresh();
    initListView();
    RecyclerViewUtils.initRecyclerView(recyclerView);
  }

  @Override
  protected void initData()
  {
    super.initData();
    // Config is read before the request so that the message button already has its URL while the
    // page loads.
    initConfig();
    doRefresh();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    homeFlipper.isFlipping();
  }


  private void initViewParams()
  {
    ViewGroup.LayoutParams params = homeBanner.getLayoutParams();
    int screenWidth = ScreenUtil.getScreenWidth(this);
    // Banner height is a fixed fraction of the screen width, e.g. a 1080 px wide screen gives
    // (int)(1080 × 0.29333332) = 316 px.
    params.height = (int) (screenWidth * 0.29333332F);
    params.width = screenWidth;
    homeBanner.setLayoutParams(params);
  }

  private void initBannerView(JSONArray jsonArray) {
    // A null or empty array hides the banner completely instead of showing an empty carousel.
    if (jsonArray == null || jsonArray.length() == 0)
    {
      homeBanner.setVisibility(View.GONE);
      return;
    }
    homeBanner.setVisibility(View.VISIBLE);
    // Four lists filled in one pass: the Gson models and titles go to the banner, while the image
    // and link lists are looked up later by page position.
    List<BannerBean> models = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> imgUrls = new ArrayList<>();
    List<String> linkUrls = new ArrayList<>();
    if (jsonArray.length() != 0) {
      titles.clear();
      imgUrls.clear();
      linkUrls.clear();
      for (int i = 0; i < jsonArray.length(); i++) {
        try {
          JSONObject json = jsonArray.getJSONObject(i);
          // The same JSON object is parsed once into a BannerBean model and also read field by
          // field for title, pic_path and link_url.
          models.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), BannerBean.class));
          titles.add(json.getString("title"));
          imgUrls.add(json.getString("pic_path"));
          linkUrls.add(json.getString("link_url"));
        } catch (JSONException e) {
          // An element that fails to parse is logged, and the loop carries on with the next one.
          e.printStackTrace();
        }
      }
    }
    // More than one item gets the multi-page layout; a single item gets a width of display width
    // minus 20 dp, e.g. 1080 − 60 = 1020 px at density 3.
    if (jsonArray.length() > 1) {
      DensityUtil.formatBannerMultiple(homeBanner, 0.29333332F, 10, 10);
    } else {
      DensityUtil.formatBannerSingle(homeBanner,
          DensityUtil.getDisplayWidth(this) - DensityUtil.dip2px(this, 20.0F), 0.30985916F);
    }

    homeBanner.setPageTransformer(Transformer.Default);
    homeBanner.setData(models,titles);
    // Auto-play is switched on only when there is more than one page to rotate through.
    homeBanner.setAutoPlayAble(jsonArray.length() > 1);
    // Each page's image comes from imgUrls at the same position and is drawn with rounded corners
    // of radius 5.
    homeBanner.loadImage((banner, model, view, position) -> ImgLoadUtil.getInstance(MineProjectActivity.this).showLandscapeRoundImg((ImageView) view, imgUrls.get(position), 5));
    homeBanner.setOnItemClickListener((banner, model, view, position) -> {
      // Pages with an empty link do nothing when clicked; the others are passed to handleAction.
      if (!TextUtils.isEmpty(linkUrls.get(position))) {
        handleAction(linkUrls.get(position));
      }
    });

  }

  private void initConfig() {
    // Looks up the Config stored under the key Config; if it is missing or its URL is empty,
    // messageCenterUrl is left unchanged.
    Config config = MainApp.getData().load(Config.class,"Config");
    if (config != null && !TextUtils.isEmpty(config.mMessageCenterUrl))
      messageCenterUrl = config.mMessageCenterUrl;
  }

  private void initScroll()
  {
    // mutate() gives this view its own drawable state, so the alpha change does not reach other
    // users of the same drawable; the bar and title start fully transparent.
    viewTop.getBackground().mutate().setAlpha(0);
    tvTitle.setTextColor(Color.argb(0, 255, 255, 255));
    homeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
      if (scrollY >= 0 && scrollY < height)
      {
        Drawable background = viewTop.getBackground().mutate();
        // Alpha grows linearly with scroll, e.g. height 300 and scrollY 150 give (int)(0.5 × 255)
        // = 127.
        int alpha = (int) ((scrollY / (float) height) * 255);
        background.setAlpha(alpha);
        tvTitle.setTextColor(Color.argb(alpha,255, 255, 255));
      }
      // Past the fade distance the bar is fully opaque and the title uses the white color
      // resource.
      if (scrollY >= height)
      {
        Drawable background = viewTop.getBackground().mutate();
        background.setAlpha(255);
        tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
      }
    });
  }

  /**
   * 适配ListView和GridView
   */
  private void initListView()
  {
    // The adapters are created empty here and get their data later through updateData in
    // initHeadGrid and initInformation.
    mHeadGridAdapter = new HeadGridAdapter(this, mHeadList);
    mInformationAdapter = new InformationAdapter(this, mInformationList);
    homeFunctionGrid.setAdapter(mHeadGridAdapter);
    homeInformationList.setAdapter(mInformationAdapter);
  }

  private void initRefresh()
  {
    // Pull-to-refresh is disabled, so the only load is the one started from initData.
    smartRefresh.setEnabled(false);
  }

  private void doRefresh()
  {
    HashMap<String, String> params = new HashMap<>();
    // The request always asks for the first page.
    params.put("page", 1 + "");///发送页面信息
    new MineProjectActivity.HomeDataTask().execute(params);
  }


  /**
   * Receives String events on the main thread and ignores all of them.
   */
  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String event)
  {
  }




  /**
   * Posts the request off the main thread; the result array holds a success Boolean at [0], a
   * message at [1] and the data array at [2].
   */
  private class HomeDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Closes any refresh indicator after a 500 ms delay while the request runs.
      smartRefresh.finishRefresh(500);
    }

    @SafeVarargs
    @Override
    protected final Object[] doInBackground(HashMap<String, String>... params) {
      try {
        // Forces a network fetch and passes the home cache lifetime along; any exception becomes a
        // null result.
        return HttpUtil.postHttp(MineProjectActivity.this, ApiConfig.MineProjectApi,
            params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }

    @Override
    protected void onPostExecute(Object[] result)
    {
      smartRefresh.finishRefresh(true);
      // A null result, meaning the request threw, ends silently with no toast.
      if (result == null)
      {
        return;
      }
      if ((Boolean) result[0])
      {
        ///请求成功，获取到响应的数据
        JSONArray jsonArrayInfo = (JSONArray) result[2];
        // The data array is assumed to be a JSONArray; a different type here would throw a
        // ClassCastException.
        loadPageInfo(jsonArrayInfo);
      }
      else
      {
        // On failure, slot 1 holds the message shown to the user.
        ToastUtil.showShortToast(MineProjectActivity.this, result[1].toString());
      }
    }
  }



  /**
   * 装帧资料
   *
   * @param array
   */
  private void loadPageInfo(JSONArray array)
  {
    // Page data currently goes only to the new-product recycler list.
    initNewProduct(array);
  }

  /**
   * 首页常用服务
   *
   * @param array
   */
  private void initHeadGrid(JSONArray array)
  {
    if (array == null)
    {
      return;
    }
    // Used to work out how many padding cells the last grid row has: with 7 items the remainder is
    // 2, so 5 − 2 = 3 trailing cells are padding.
    int remainder = array.length() % 5;
    AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
      try
      {
        if (remainder != 0)
        {
          // If the adapter pads the count to a multiple of 5, e.g. 7 items shown as 10 cells, only
          // positions below 10 − 3 = 7 react, and the padding cells are ignored.
          if (position < parent.getCount() - (5 - remainder))
          {
            JSONObject json = array.getJSONObject(position);
            // A null or missing link_url, or a link with no ':', makes the click do nothing.
            String linkUrl = json.isNull("link_url") ? null : json.getString("link_url");
            if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":"))
              return;
            // The text before the first ':' is the scheme; links without ':' do nothing.
            String action = linkUrl.substring(0, linkUrl.indexOf(":"));
            // Query parameters of the link; a login value of "1" marks a lease link that needs a
            // signed-in user.
            Map parameterMap = UrlAnalysis.URLRequest(linkUrl);
            if(action.equals("lease")) {
              if (!LoginUtil.isLogin() && TextUtils.equals((CharSequence) parameterMap.get("login"), "1")) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("url", linkUrl);
                // LoginActivity receives the original link as the url extra and is started with
                // request code 100.
                startActivityForResult(intent, 100);
              }
              else {
                Router.startActivity(this, linkUrl);
              }
            }
            else {
              // Other schemes open in the in-app web page; '&' becomes %26 so the target's own
              // query, e.g. a=1&b=2, stays inside the single url parameter as a=1%26b=2.
              Router.startActivity(this, "lease://web?url=" + linkUrl.replace("&", "%26"));
            }
          }
        }
        else
        {
          // With a whole number of rows there is no padding, so every position maps straight to an
          // array index.
          JSONObject json = array.getJSONObject(position);
          String linkUrl = json.isNull("link_url") ? null : json.getString("link_url");
          if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":"))
            return;
          String action = linkUrl.substring(0, linkUrl.indexOf(":"));
          Map parameterMap = UrlAnalysis.URLRequest(linkUrl);
          if(action.equals("lease")) {
            if (!LoginUtil.isLogin() && TextUtils.equals((CharSequence) parameterMap.get("login"), "1")) {
              Intent intent = new Intent(this, LoginActivity.class);
              intent.putExtra("url", linkUrl);
              startActivityForResult(intent, 100);
            }
            else {
              Router.startActivity(this, linkUrl);
            }
          }
          else {
            Router.startActivity(this, "lease://web?url=" + linkUrl.replace("&", "%26"));
          }
        }

      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    };
    // Data is pushed to the adapter before the listener that reads the same array is attached.
    mHeadGridAdapter.updateData(array);
    homeFunctionGrid.setOnItemClickListener(listener);
  }

  /**
   * 头条
   *
   * @param array
   */
  private void initHeadLine(JSONArray array)
  {
    if (array == null)
    {
      return;
    }
    // Clearing first means a reload replaces the headlines instead of adding to them.
    headLineTitle.clear();
    headLineUrlList.clear();
    JSONObject json;
    for (int i = 0; i < array.length(); i++)
    {
      try
      {
        json = array.getJSONObject(i);
        // Null fields become "" so the title and URL lists stay aligned, with one entry each per
        // parsed item.
        headLineTitle.add(json.isNull("title") ? "" : json.getString("title"));
        headLineUrlList.add(json.isNull("link_url") ? "" : json.getString("link_url"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // The marquee shows the titles, and clicks come back to marqueeViewItemClick with the same
    // index.
    homeFlipper.startMarqueeWithList(headLineTitle);
    homeFlipper.setMarqueeViewItemClickListener(this);
  }


  /**
   * 首页新品推荐
   *
   * @param jsonArray
   */
  private void initNewProduct(JSONArray jsonArray) {
    if (jsonArray == null) return;
    // A fresh adapter is built for each load, replacing whatever the recycler showed before.
    mProjectAdapter2 = new ProjectInfoAdapter2(jsonArray);
    recyclerView.setAdapter(mProjectAdapter2);
    recyclerView.setFocusable(false);
  }



  /**
   * 头条资讯
   *
   * @param array
   */
  private void initInformation(JSONArray array)
  {
    if (array == null)
    {
      return;
    }
    AdapterView.OnItemClickListener listener = (parent, view, position, id) ->
    {
      try
      {
        // The list position is used directly as an index into the array, with the same link rules
        // as the grid.
        JSONObject json = array.getJSONObject(position);
        String linkUrl = json.isNull("link_url") ? null : json.getString("link_url");
        if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(":"))
          return;
        String action = linkUrl.substring(0, linkUrl.indexOf(":"));
        Map parameterMap = UrlAnalysis.URLRequest(linkUrl);
        if(action.equals("lease")) {
          if (!LoginUtil.isLogin() && TextUtils.equals((CharSequence) parameterMap.get("login"), "1")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("url", linkUrl);
            startActivityForResult(intent, 100);
          }
          else {
            Router.startActivity(this, linkUrl);
          }
        }
        else {
          Router.startActivity(this, "lease://web?url=" + linkUrl.replace("&", "%26"));
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    };
    mInformationAdapter.updateData(array);
    homeInformationList.setOnItemClickListener(listener);
    homeInformationList.setFocusable(false);
  }


  /**
   * 广告信息
   *
   * @param mBoxArray
   */

  private void initBoxData(JSONArray mBoxArray)
  {
    // Null and empty arrays are ignored, so the shared ad data and the event are produced only for
    // real content.
    if (mBoxArray == null)
    {
      return;
    }
    if (mBoxArray.length() > 0)
    {
      // The array is stored in a static field on MainActivity before the event is posted, so
      // subscribers can read it when they receive the event.
      MainActivity.mBoxArray = mBoxArray;
      EventBus.getDefault().post(EventConfig.EVENT_ADVERTISING_INFO);
    }
  }

  @OnClick({R.id.rl_pro_recommendation, R.id.rl_least_information,R.id.rl_msg,R.id.iv_back})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.rl_pro_recommendation:
      {
        // Asks another screen, via EventBus, to switch to the market page rather than opening a
        // new activity.
        EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MARKET_PAGE);
      }
      break;
      case R.id.rl_least_information:
      {
        ///更多资讯
        Router.startActivity(this, "lease://news_list");
      }
      break;
      case R.id.rl_msg:
      {
        // A signed-out user is sent to the login route and nothing else happens.
        if (!LoginUtil.isLogin()) {
          Router.startActivity(this, "lease://login");
          return;
        }
        if (!TextUtils.isEmpty(messageCenterUrl)) {
          Router.startActivity(this, "lease://web?url=" + messageCenterUrl.replace("&", "%26"));
          // After opening the message center, the stored unread count is reset to 0 and a refresh
          // event tells other views to update.
          SPUtils.putInt("msg",0);
          EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
        }
      }
      break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  public void marqueeViewItemClick(int position)
  {

    // Headlines with an empty URL do nothing; any other URL opens in the web page with '&' escaped
    // as %26.
    if (!TextUtils.isEmpty(headLineUrlList.get(position)))
      Router.startActivity(this, "lease://web?url=" + headLineUrlList.get(position).replace("&", "%26"));
  }

  /**
   * 未读消息
   */
  private void refreshMsg() {
    // Reads the unread count stored under "msg"; zero or less hides the badge, and higher counts
    // are capped for display, e.g. 150 shows "99".
    int msgCount = SPUtils.getInt("msg", 0);
    if (msgCount > 0) {
      tv_msg.setVisibility(View.VISIBLE);
      if (msgCount > 99) msgCount = 99;
      tv_msg.setText(msgCount + "");
    } else {
      tv_msg.setVisibility(View.GONE);
    }
  }

}
