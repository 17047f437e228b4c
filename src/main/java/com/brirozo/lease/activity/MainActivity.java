/*
 * Hosts the app's main screen: three embedded activities (home, product, mine) run under a
 * LocalActivityManager and are shown as pages of a ViewPager that only the bottom navigation and
 * EventBus string events can move. The navigation listener calls setCurrentItem, and the pager's
 * page listener then updates the checked menu item, so the two stay in step. Incoming events
 * refresh the unread badge, slide the navigation bar, switch pages and open routed web pages. The
 * avatar flow runs from the picture selector through onActivityResult, an upload task and a
 * change-avatar task, and ends by posting a refresh event.
 */
package com.brirozo.lease.activity;

import android.Manifest;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.brirozo.lease.R;
import com.brirozo.lease.adapters.PagerAdapter;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.helper.BottomNavigationViewHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router under "main"; the router fills the msg field from the route's "msg"
 * parameter.
 */
@RouterActivity("main")
public class MainActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // The static flag stays true while this screen exists and is cleared again in onDestroy.
        User.isStart = true;
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Order matters: the pages must exist and the adapter must be set before the navigation
        // can switch between them, and the badge view must be bound before refreshMsg runs.
        addActivities();
        initViewPager();
        initNavigation();
        refreshMsg();
        // When the router opened this screen with msg "1", it goes straight on to the message
        // center.
        if(StringUtils.equals(msg, "1")){
            jumpMsg();
        }
    }
    /**
     * Opens the message center as a routed web page. A non-empty URL from the cached Config
     * replaces the field. A user who is not logged in is sent to login instead, and nothing is
     * opened when no URL is known.
     */
    public void  jumpMsg(){
        Config config = MainApp.getData().load(Config.class, "Config");
        if(config!=null&&!TextUtils.isEmpty(config.mMessageCenterUrl)){
            messageCenterUrl = config.mMessageCenterUrl;
        }
        if(!LoginUtil.isLogin()){
            Router.startActivity(this, "lease://login");
            return;
        }
        if(!TextUtils.isEmpty(messageCenterUrl)){
            // Each "&" is encoded as "%26" so the whole target URL stays one value of the url
            // parameter; for example "a?x=1&y=2" becomes "a?x=1%26y=2".
            Router.startActivity(this, "lease://web?url=" + messageCenterUrl.replace("&" , "%26"));
        }
    }
    @RouterField("msg")
    String msg;
    private String messageCenterUrl;
    private String registerSuccessUrl;
    @Override
    protected void initData() {
        super.initData();
        initRegisterSuccessUrl();
    }
    /**
     * Copies the register-success URL from the cached Config only when it is non-empty, so the
     * field stays null otherwise and the verified-page event then does nothing.
     */
    private void initRegisterSuccessUrl() {
        Config config = MainApp.getData().load(Config.class, "Config");
        if(config!=null&&!TextUtils.isEmpty(config.mRegisterSuccessUrl)){
            registerSuccessUrl = config.mRegisterSuccessUrl;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        User.isStart = false;
        // The embedded tab activities are destroyed with their host.
        if (manager != null) manager.dispatchDestroy(isFinishing());
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * Each check is a separate if, so one event string is compared against every constant in turn
     * and only the matching branch acts.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(String msg) {
        if(msg.equals(EventConfig.EVENT_REFRESH_MSG)){
            refreshMsg();
        }
        if (msg.equals(EventConfig.EVENT_SCROLL_TO_UP)) {
            scrollUp();
        } else if (msg.equals(EventConfig.EVENT_SCROLL_TO_DOWN)) {
            scrollDown();
        }
        if (msg.equals(EventConfig.EVENT_LOGOUT)) {
            // On logout, all open web pages are closed and the pager returns to the home page.
            WebActivity.finishAll();
            viewPager.setCurrentItem(0);
        }
        if(msg.equals(EventConfig.EVENT_LOGIN_SUCCESS)){
            viewPager.setCurrentItem(3);
            EventBus.getDefault().post(EventConfig.刷新首页);
        }
        if(msg.equals(EventConfig.EVENT_ADVERTISING_INFO)){
            // The static counter means the advertising dialog is requested at most once per
            // process, even if the event arrives again or this activity is recreated.
            if(shown == 0){
                showPicDialog(mBoxArray);
                shown +=1;
            }
        }
        if(msg.equals(EventConfig.EVENT_SHOW_VERIFIED_PAGE)){
            if(registerSuccessUrl != null){
                Router.startActivity(this, "lease://web?url=" + registerSuccessUrl.replace("&" , "%26"));
            }
        }
        if(msg.equals(EventConfig.EVENT_SWITCH_TO_MARKET_PAGE)){
            // Each page switch is skipped when that page is already current.
            if(viewPager.getCurrentItem() != 2) {
                viewPager.setCurrentItem(2);
            }
        }
        if(msg.equals(EventConfig.EVENT_SWITCH_TO_ASSET_PAGE)){
            if(viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
        }
        if(msg.equals(EventConfig.EVENT_SWITCH_TO_MINE_PAGE)){
            if(viewPager.getCurrentItem() != 4) {
                viewPager.setCurrentItem(4);
            }
        }
        if(msg.equals(EventConfig.EVENT_PictureSelector)){
            headImgClick();
        }
    }

    protected ImmersionBar mImmersionBar;

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private MenuItem menuItem;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    private void scrollUp() {
        // The cast assumes the navigation bar sits in a FrameLayout. The bar is slid down by its
        // height plus its bottom margin, for example 56 + 8 = 64 pixels, which moves it fully
        // below the screen edge.
        int marginBottom = ((FrameLayout.LayoutParams) bottomNavigationView.getLayoutParams()).bottomMargin;
        bottomNavigationView.animate().translationY(bottomNavigationView.getHeight() + marginBottom)
                .setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void scrollDown() {
        // Returning translation to 0 puts the bar back in its laid-out position, with a
        // decelerating ease.
        bottomNavigationView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before any page change menuItem is null, so the first item, checked by default,
                // is unchecked instead.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                // Page positions map one to one onto menu item indexes, so the page order set in
                // addActivities must match the menu order.
                menuItem = bottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener consumes every touch, so the pager cannot be swiped and pages change only
        // through setCurrentItem.
        viewPager.setOnTouchListener((v, event) -> true);
    }

    private void initNavigation() {
        BottomNavigationViewHelper.disableItemScale(bottomNavigationView);
        // Returning false stops the view from checking the tapped item itself; the pager's page
        // listener does the checking. A tap on the current item therefore changes nothing.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_home:
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(0);
                    }
                    break;
                case R.id.menu_product:
                    if (viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    break;
                case R.id.menu_mine:
                    // The mine tab is guarded: without a login the login screen opens and the
                    // pager stays where it is.
                    if (!LoginUtil.isLogin()) {
                        Router.startActivity(this, "lease://login");
                    } else {
                        if (viewPager.getCurrentItem() != 2) {
                            viewPager.setCurrentItem(2);
                        }
                    }
                    break;
            }
            return false;
        });
    }

    private LocalActivityManager manager;

    /**
     * The manager is created in single mode and restored from the saved state before any child
     * starts. One Intent is reused: setClass retargets it and putExtra overwrites the previous
     * "id". Pages are added in this order, so home is 0, product is 1 and mine is 2.
     */
    private void addActivities() {
        manager = new LocalActivityManager(MainActivity.this, true);
        manager.dispatchCreate(savedInstanceState);
        List<View> viewList = new ArrayList<>();
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.putExtra("id", 1);
        View homeView = getView("activity_home", intent);
        viewList.add(homeView);
        intent.setClass(this, ProductActivity.class);
        intent.putExtra("id", 4);
        View productView = getView("activity_product", intent);
        viewList.add(productView);
        intent.setClass(this, MineActivity.class);
        intent.putExtra("id", 5);
        View mineView = getView("activity_mine", intent);
        viewList.add(mineView);
        PagerAdapter adapter = new PagerAdapter(viewList);
        viewPager.setAdapter(adapter);
    }

    private View getView(String id, Intent intent) {
        // Starts or resumes the embedded activity under the given id and returns its window's
        // decor view for use as a pager page.
        return manager.startActivity(id, intent).getDecorView();
    }
    private void sharePermissionRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 123);
        }
    }

    //设置头像
    public void headImgClick() {
        // Opens a single-image gallery with a camera option and square, compressed cropping; the
        // result comes back to onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .setOutputCameraPath("/haoyu")
                .isZoomAnim(false)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String filename = null;
                // Picks the path for each selected item, preferring the compressed file, then the
                // cropped file, then the original. With one item allowed, the last item's path is
                // the one uploaded.
                for (LocalMedia media : selectList) {
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        filename = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        filename = media.getCompressPath();
                    } else {
                        // 原图
                        filename = media.getPath();
                    }
                }
                upload(filename);
            }
        }
    }
    /**
     * The File is passed inside the second map. The task rebuilds it from its path string and
     * posts it as "file" with no text parameters.
     */
    private void upload(String filename) {
        Log.i("mylog-upload", filename);
        File file = new File(filename);
        uploadTask uploadTask = new uploadTask();
        HashMap<String, Object> textParams = new HashMap<>();
        HashMap<String, Object> fileParams = new HashMap<>();
        fileParams.put("file", file);
        uploadTask.execute(textParams,fileParams);
    }
    private class uploadTask extends AsyncTask<HashMap<String, Object>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, Object>... hashMaps) {
            HashMap<String,String> params = new HashMap<>();
            HashMap<String, File> fileParams = new HashMap<>();
            File file = new File(hashMaps[1].get("file").toString());
            fileParams.put("file", file);
            return HttpUtil.postHttpJPG(MainActivity.this, ApiConfig.upload, params, fileParams);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The result array holds a success flag at index 0, a message at index 1 and the
            // response body at index 2. The saved path read from the body's "savepath" key is then
            // sent on as the new avatar.
            if ((Boolean) result[0]) {
                try {
                    JSONObject resultJson = new JSONObject(result[2].toString());
                    changeAvatar(resultJson.getString("savepath"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On failure the message at index 1 is shown as a toast.
                showToast(result[1].toString());
            }
        }
    }
    private void changeAvatar(String pic_path) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pic_path", pic_path);
        new changeAvatarTask().execute(map);
    }
    private class changeAvatarTask extends AsyncTask<HashMap<String,String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String,String>... hashMaps) {
            try {
                // The request asks for the network-only mode. Any exception becomes a failure
                // result carrying the no-network message, so onPostExecute can always read indexes
                // 0 and 1.
                return HttpUtil.postHttp(MainActivity.this, ApiConfig.changeAvatar, hashMaps[0],"TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if((boolean)result[0]){
                showToast( "头像更新成功！");
                // After a successful change, a refresh event lets the mine page reload the user's
                // info.
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            }else{
                showToast(result[1].toString());
            }
        }
    }

    /**
     * Static, so both values are shared across instances and outlive this activity.
     */
    public static int shown = 0;
    public static JSONArray mBoxArray;
    private void registerBugly() {
    }

    private void showPicDialog(JSONArray jsonArray) {
    }

    private void refreshMsg() {
        // The unread count comes from shared preferences, defaulting to 0. Zero or below hides the
        // badge, and counts above 99 are capped: 150 displays as "99".
        int msg = SPUtils.getInt("msg", 0);
        if (msg > 0) {
            tv_msg.setVisibility(View.VISIBLE);
            if (msg > 99) {
                msg = 99;
            }
            tv_msg.setText(msg + "");
        } else {
            tv_msg.setVisibility(View.GONE);
        }
    }
}
