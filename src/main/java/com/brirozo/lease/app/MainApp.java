/*
 * Sets up the application process: onCreate keeps a static instance, initializes the UI and
 * utility libraries, logging and routing, then opens the data storage and seeds default user,
 * config and server records. The storage opened in initData is the one that initUser, initConfig
 * and initApiConfig read and write, so that order must hold. It also tracks activities through
 * AppManager, sends activities recreated from saved state back to the splash screen, and wraps the
 * view click listeners in every activity with a proxy that drops repeated clicks within 500 ms.
 */
package com.brirozo.lease.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.guide.SplashActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.data.User;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.manager.AppManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rallaria.router.Router;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

public class MainApp extends MultiDexApplication {

    /**
     * Set at the start of onCreate; getApp returns null before that.
     */
    private static MainApp sMainApp;

    private IDataStorage mDataStorage;

    @Override
    public void onCreate() {
        super.onCreate();
        sMainApp = this;
        initXUI();
        initLogger();
        initRouter();
        initData();
        initUser();
        initConfig();
        initApiConfig();
        initStableTextSize();
        registerActivityLifecycle();
    }

    public void initXUI() {
        XUI.init(this); //初始化UI框架
        XUI.debug(true);  //开启UI框架调试日志

        XUtil.init(this);
        XUtil.debug(true);
    }

    public static MainApp getApp() {
        return sMainApp;
    }

    /**
     * Uses the same factory and index 0 as initData, so callers reach the records seeded here.
     */
    public static IDataStorage getData() {
        return DataStorageFactory.getInstance(MainApp.getApp(), 0);
    }

    private void initLogger() {
        Logger.t("Lease");
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    private void initRouter() {
        Router.init("lease");
        Router.setHttpHost("www.router-host.example");
    }

    private void initData() {
        this.mDataStorage = DataStorageFactory.getInstance(this, 0);
    }

    private void initUser() {
        // Records are keyed by their class's simple name, so User, Config and Develop each occupy
        // one slot that storeOrUpdate writes into.
        User user = mDataStorage.load(User.class, User.class.getSimpleName());
        // Only when no user is stored: a logged-out placeholder user with id and token "-1" is
        // written, the "msg" preference is reset to 0 and a refresh event is posted.
        if (user == null) {
            user = new User();
            user.userInfo = "{\n" +
                    "        \"id\": \"-1\",\n" +
                    "        \"account\": \"DemoAccount\",\n" +
                    "        \"nickname\": \"\",\n" +
                    "        \"phone\": \"\",\n" +
                    "        \"create_time\": \"\",\n" +
                    "        \"status\": \"0\",\n" +
                    "        \"weixin_flag\": \"0\",\n" +
                    "        \"remark\": null,\n" +
                    "        \"delete_flag\": \"0\",\n" +
                    "        \"delete_time\": null,\n" +
                    "        \"delete_user_id\": null,\n" +
                    "        \"token\": \"-1\"\n" +
                    "    }";
            SPUtils.putInt("msg", 0);
            EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
            user.userDetailInfo = "{\n" +
                    "    \"real_name\": \"\", \n" +
                    "    \"phone\": \"\", \n" +
                    "    \"idcard\": \"\", \n" +
                    "    \"authentication_flag\": \"1\", \n" +
                    "    \"bank_card\": \"\", \n" +
                    "    \"open_bank\": null, \n" +
                    "    \"money_history\": \"\", \n" +
                    "    \"stock_balance\": \"0.00\", \n" +
                    "    \"total_invest\": \"0.00\", \n" +
                    "    \"total_sale\": \"0.00\", \n" +
                    "    \"integration\": null, \n" +
                    "    \"total_profit\": 0, \n" +
                    "    \"has_pay_pwd\": 0, \n" +
                    "    \"share_title\": \"【濠寓】百元房东，从我做起！\", \n" +
                    "    \"share_content\": \"我在濠寓累计收租已达100.00元, 下载濠寓APP，和我一起潇洒当房东！\", \n" +
                    "    \"share_img\": \"http://share-host.example/resources/app/images/default_icon.png\", \n" +
                    "    \"share_url\": \"http://share-host.example/app/vmmember/share?user_id=-1&token=-1\", \n" +
                    "    \"money\": 0, \n" +
                    "    \"avaliable_money\": 0, \n" +
                    "    \"draw_money\": 0, \n" +
                    "    \"test_risk\": 0\n" +
                    "}";
            user.hasLogin = false;
            user.fromAccount = true;
            mDataStorage.storeOrUpdate(user, User.class.getSimpleName());
        }
    }

    private void initConfig() {
        Config config = mDataStorage.load(Config.class, Config.class.getSimpleName());
        // Defaults are written only when no Config is stored yet, and a stored Config is left
        // untouched. Every URL starts as null, the withdraw rate as "0.001", and the open window
        // runs from 09:00 to 19:00.
        if (config == null) {
            config = new Config();

            // 图片资源
            config.mImageList = null;

            // 使用说明
            config.mAboutUrl = null;

            // 客服中心
            config.mCustomerUrl = null;

            // 注册协议
            config.mAgreementUrl = null;

            // 交易记录
            config.mTradeRecordUrl = null;

            // 充值记录
            config.mRechargeUrl = null;

            // 提现记录
            config.mWithdrawUrl = null;

            // 消息中心
            config.mMessageCenterUrl = null;

            // 分享拉新
            config.mInviteUrl = null;

            // 账户明细
            config.mAccountDetailsUrl = null;

            // 签到结果
            config.mSignInUrl = null;

            // 恭喜注册成功
            config.mRegisterSuccessUrl = null;

            // 提现费率
            config.mWithdrawRate = "0.001";

            // 用户评测
            config.mEvaluationUrl = null;

            // 用户登录协议
            config.mLoginAgreementUrl = null;

            // 用户交易协议
            config.mDealAgreementUrl = null;

            // 开市时间
            config.mOpenTime = "09:00";

            // 闭市时间
            config.mCloseTime = "19:00";

            mDataStorage.storeOrUpdate(config, Config.class.getSimpleName());
        }
    }

    private void initApiConfig() {
        Develop develop = mDataStorage.load(Develop.class, Develop.class.getSimpleName());
        // Three cases. With nothing stored, a Develop is built from the formal root and the
        // current cache times. A stored one with isUse set pushes its root and cache times into
        // the static ApiConfig and AppConfig. Otherwise its root is refreshed from the
        // "app_server" preference, with the formal root as fallback, and its cache times from
        // AppConfig. Only the isUse case changes the static values.
        if (develop == null) {
            develop = new Develop();
            develop.isUse = false;
            develop.rootUrl = ApiConfig.FORMAL_ROOT;
            develop.cacheHome = AppConfig.HOME_CACHE_SECONDS;
            develop.cacheRes = AppConfig.RES_CACHE_SECONDS;
        } else if (develop.isUse) {
            ApiConfig.ROOT = develop.rootUrl;
            AppConfig.HOME_CACHE_SECONDS = develop.cacheHome;
            AppConfig.RES_CACHE_SECONDS = develop.cacheRes;
        } else {
            develop.rootUrl = SPUtils.getString("app_server", ApiConfig.FORMAL_ROOT);
            develop.cacheHome = AppConfig.HOME_CACHE_SECONDS;
            develop.cacheRes = AppConfig.RES_CACHE_SECONDS;
        }
        // The record is written back in every case, so first-run defaults and refreshed values are
        // kept.
        mDataStorage.storeOrUpdate(develop, Develop.class.getSimpleName());
    }

    /**
     * 恢复默认字体大小
     */
    private void initStableTextSize() {
        Resources res = getResources();
        Configuration config = new Configuration();
        // A fresh Configuration with every field at its default, including a font scale of 1,
        // replaces the current one, so the system font size setting does not scale the app's text.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public void reStartApp() {
        // Throws if the package has no launch intent. The launcher activity is started, then every
        // tracked activity is finished and the process exits with status 0.
        Intent intent = Objects.requireNonNull(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AppManager.getAppManager().finishAllActivity();
        System.exit(0);
    }

    private void registerActivityLifecycle() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A non-null saved state means the activity is being recreated, for example after
                // a configuration change or a process restart. Such an activity is not tracked;
                // instead a new task is started at SplashActivity and the old task is cleared.
                if (null != savedInstanceState) {
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                    activity.startActivity(intent);
                } else {
                    AppManager.getAppManager().addActivity(activity);
                }
                // Every created activity gets the click hook, whichever branch ran.
                fixViewMultiClickInShortTime(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Tag key for views exempted from hooking at depth 0: hookClickListener skips a clickable view
     * that carries a non-null tag under this key. TAG is a compile-time constant, so it already
     * has its value when this instance field is initialized.
     */
    private final int mPrivateTagKey = System.identityHashCode(TAG);
    private static final String TAG = "HookViewClick";

    /**
     * 拦截Activity 中的View的点击事件，修复View快速点击引起的调用多次的问题
     */
    private void fixViewMultiClickInShortTime(final Activity activity) {
        //获得ViewTree的观察者对象
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // Runs on every global layout of the window, so views added or shown later are wrapped on
        // the next pass; the proxy check leaves listeners that are already wrapped alone.
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> hookViews(activity.getWindow().getDecorView());
        observer.addOnGlobalLayoutListener(listener);
    }

    /**
     * 获取 view 及子 view 的 onClickListener 方法，并对其进行重写
     */
    public void hookViews(View view) {
        if (view instanceof ViewGroup) {
            // A root group starts at depth 0, where views are hooked only if clickable; a lone
            // view starts at depth 1 and is hooked whether clickable or not.
            hookViews(view, 0);
        } else {
            hookViews(view, 1);
        }
    }

    private void hookViews(View view, int depth) {
        // A view that is not visible is skipped together with its whole subtree; it is picked up
        // on a later layout pass once it is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean forceHook = (depth == 1);
        if (view instanceof ViewGroup) {
            boolean isNest = false;
            if (depth > 0) {
                isNest = true;
            }
            ViewGroup parent = (ViewGroup) view;
            // A list or RecyclerView reached at depth 0 is not hooked itself; its children are
            // walked at depth 1, so each item root is hooked by force. Trace: decor at 0,
            // RecyclerView at 0, item layout at 1 (forced, then its children at 2), buttons inside
            // at 2 hooked only if clickable. Below depth 0, a list is handled like any other
            // group.
            if ((parent instanceof AbsListView || parent instanceof RecyclerView) && !isNest) {
                depth = 1;
            } else {
                hookClickListener(view, depth, forceHook);
                if (isNest) {
                    depth++;
                }
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                hookViews(parent.getChildAt(i), depth);
            }
        } else {
            hookClickListener(view, depth, forceHook);
        }
    }

    /**
     * 对Objcet中的 onClickLister 进行hook，并进行重写
     */
    private void hookClickListener(Object object, int deep, boolean forceHook) {
        try {
            boolean isClick;
            if (forceHook) {
                isClick = true;
            } else {
                isClick = ((View) object).isClickable();
                // The exemption tag is checked only at depth 0, so it does not stop hooking inside
                // list items.
                if (isClick && 0 == deep) {
                    if (null != ((View) object).getTag(mPrivateTagKey)) {
                        isClick = false;
                    }
                }
            }

            if (!isClick) {
                return;
            }
            Class<?> viewClass = Class.forName("android.view.View");
            // getListenerInfo and ListenerInfo.mOnClickListener are hidden framework members
            // reached through reflection; if either is missing or blocked, the exception is
            // printed and the view keeps its original listener.
            Method listenerInfoMethod = viewClass.getDeclaredMethod("getListenerInfo");
            if (!listenerInfoMethod.isAccessible()) {
                listenerInfoMethod.setAccessible(true);
            }
            Object listenerInfoValue = listenerInfoMethod.invoke(object);

            Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field onClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
            if (!onClickListenerField.isAccessible()) {
                onClickListenerField.setAccessible(true);
            }
            Object objectOnClickListener = onClickListenerField.get(listenerInfoValue);
            if (null == objectOnClickListener) {
                return;
            }
            // Layout passes repeat, so this check keeps a view from being wrapped twice.
            if (objectOnClickListener instanceof ProxyOnClickListener) {
                return;
            }
            View.OnClickListener listener = (View.OnClickListener) onClickListenerField.get(listenerInfoValue);
            onClickListenerField.set(listenerInfoValue, new ProxyOnClickListener(listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义的OnClickListener
     */
    static class ProxyOnClickListener implements View.OnClickListener {

        /**
         * State belongs to each proxy, and each hooked view gets its own proxy, so the interval is
         * measured per view.
         */
        private static final int MIN_CLICK_DELAY_TIME = 500;//点击间隔时间（500毫秒内不能重复点击）
        private View.OnClickListener onClickListener;
        private int lastViewId = -1;
        private long lastClickTime = 0;

        public ProxyOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            long time = Calendar.getInstance().getTimeInMillis();
            // The first click with a new view id passes at once. A repeat of the same id passes
            // only if more than 500 ms have gone by since the last click that passed, and a
            // dropped click does not move lastClickTime. For example, clicks at 0, 300 and 600 ms
            // pass, drop and pass, and a click at exactly 500 would be dropped.
            if (lastViewId != id) {
                lastViewId = id;
                lastClickTime = time;
                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
                return;
            }
            // 两次点击小于规定时间，视为无效。
            if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = time;
                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
            }
        }
    }
}
