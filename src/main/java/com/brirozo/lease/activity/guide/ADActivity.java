/*
 * Splash screen shown after the guide. It displays the first start-up image from the stored Config
 * and runs a countdown, then opens MainActivity when the countdown reaches 100 or the countdown
 * view is tapped. Meanwhile it fetches the server configuration and writes it back into the stored
 * Config, so the image shown is the one saved by an earlier run. UI steps go through MyHandler
 * messages: 0 loads the image and 1 leaves the screen. onDestroy clears pending messages and
 * unbinds the views.
 */
package com.brirozo.lease.activity.guide;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.brirozo.lease.R;
import com.brirozo.lease.activity.MainActivity;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.SplashTimerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

public class ADActivity extends FragmentActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;//广告图片
    @BindView(R.id.timer_view)
    SplashTimerView timerView;//引导跳转时间

    /**
     * Set to null in onDestroy once its queue has been cleared.
     */
    private MyHandler handler;
    private Unbinder mUnbinder;
    /**
     * Kept so that leaving the screen can cancel the request.
     */
    private GetConfigTask configTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        // init must come first, because it creates the handler and binds the views that showImg
        // and showTimer use.
        init();//初始化
        showImg();//加载图片
        showTimer();//跳转时间

        loadSplashInfo();//加载配置信息
    }

    /**
     * 初始化
     */
    private void init() {
        handler = new MyHandler(this);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 加载图片
     */
    private void showImg() {
        // Posting message 0 defers showAdImage until after onCreate has returned, rather than
        // loading inline.
        handler.sendEmptyMessage(0);
    }

    /**
     * 引导跳转时间
     */
    private void showTimer() {
        timerView.setProgressType(SplashTimerView.ProgressType.COUNT);
        timerView.setProgressListener(progress -> {
            // Reaching 100 sends message 1 just as a tap does, so both paths end in
            // toMainActivity.
            if (progress == 100) {
                handler.sendEmptyMessage(1);
            }
        });
        timerView.setOnClickListener(view -> {
            handler.sendEmptyMessage(1);//跳转到主界面
        });
        timerView.start();
    }

    /**
     * 显示广告图片
     */
    private void showAdImage() {
        //获取配置信息
        Config config = MainApp.getData().load(Config.class, "Config");
        // With no stored Config, or an empty image list, nothing is loaded and ivPic is left
        // unchanged.
        if (null != config) {
            String imgList = config.mImageList;
            if (!TextUtils.isEmpty(imgList)) {
                try {
                    JSONArray array = new JSONArray(imgList);
                    // Only the first entry is used. An empty array makes getJSONObject(0) throw
                    // JSONException, which is caught, so no image is loaded.
                    JSONObject jsonObject = array.getJSONObject(0);
                    String path = jsonObject.getString("pic_path");

                    // An empty pic_path falls back to the bundled splash drawable; either image
                    // fades in over 300 ms.
                    Glide.with(ADActivity.this)
                            .asBitmap()
                            .load(TextUtils.isEmpty(path) ? (Object) R.drawable.image_splash : (Object) path)
                            .transition(new BitmapTransitionOptions().crossFade(300))
                            .into(ivPic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载配置信息
     */
    private void loadSplashInfo() {
        // The config request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        configTask = new GetConfigTask();
        configTask.execute(params);
    }

    /**
     * 跳转到主界面
     */
    private void toMainActivity() {
        if (timerView != null) {
            timerView.stop();
        }

        // A cancelled AsyncTask skips onPostExecute, so if the user leaves before the response
        // arrives, the new configuration is not stored.
        if (null != configTask) {
            configTask.cancel(true);
        }

        startActivity(new Intent(ADActivity.this, MainActivity.class));
        // The zoom animations replace the default transition and must be set right after
        // startActivity.
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps a pending 0 or 1 from running on a destroyed activity.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * 该类为了防止handler造成内存泄漏
     */
    static class MyHandler extends Handler {
        private WeakReference<ADActivity> mOuter;

        MyHandler(ADActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ADActivity outer = mOuter.get();
            // When the activity has already been collected, get returns null and the message is
            // dropped.
            if (null == outer) {
                return;
            }
            outer.handleMessage(outer, msg);
        }
    }

    /**
     * Message code 0 shows the ad image and 1 goes to the main screen; any other code is ignored.
     */
    private void handleMessage(ADActivity outer, Message msg) {
        switch (msg.what) {

            case 0://加载图片
                outer.showAdImage();
                break;

            case 1://跳转到主界面
                outer.toMainActivity();
                break;
        }
    }

    /**
     * Fetches the app configuration and merges it into the Config stored under the key "Config".
     */
    private class GetConfigTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ADActivity.this, ApiConfig.GetConfigApi, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {

            if ((boolean) result[0]) {
                // Here result[2] is used directly as a JSONObject.
                JSONObject jsonObject = (JSONObject) result[2];
                IDataStorage dataStorage = MainApp.getData();
                // The stored Config is updated in place, so any of its fields not set below keep
                // their stored values.
                Config config = dataStorage.load(Config.class, "Config");
                try {
                    // Each key maps to one Config field, and JSON null or an absent key gives
                    // null. The exceptions are the withdraw rate, opening time and closing time,
                    // which fall back to "0.001", "09:00" and "19:00".
                    config.mImageList = jsonObject.isNull("start_pic_list") ? null :
                            jsonObject.getJSONArray("start_pic_list").toString();
                    config.mAboutUrl = jsonObject.isNull("about_us_url") ? null :
                            jsonObject.getString("about_us_url");
                    config.mCustomerUrl = jsonObject.isNull("customer_url") ? null :
                            jsonObject.getString("customer_url");
                    config.mAgreementUrl = jsonObject.isNull("agreement_url") ? null :
                            jsonObject.getString("agreement_url");
                    config.mTradeRecordUrl = jsonObject.isNull("business_url") ? null :
                            jsonObject.getString("business_url");
                    config.mRechargeUrl = jsonObject.isNull("recharge_url") ? null :
                            jsonObject.getString("recharge_url");
                    config.mWithdrawUrl = jsonObject.isNull("cash_url") ? null :
                            jsonObject.getString("cash_url");
                    config.mMessageCenterUrl = jsonObject.isNull("message_url") ? null :
                            jsonObject.getString("message_url");
                    config.mInviteUrl = jsonObject.isNull("invited_url") ? null :
                            jsonObject.getString("invited_url");
                    config.mAccountDetailsUrl = jsonObject.isNull("account_url") ? null :
                            jsonObject.getString("account_url");
                    config.mSignInUrl = jsonObject.isNull("sign_url") ? null :
                            jsonObject.getString("sign_url");
                    config.mRegisterSuccessUrl = jsonObject.isNull("register_success_url") ? null :
                            jsonObject.getString("register_success_url");
                    config.mWithdrawRate = jsonObject.isNull("withdraw_rate") ? "0.001" :
                            jsonObject.getString("withdraw_rate");
                    config.mEvaluationUrl = jsonObject.isNull("evaluation") ? null :
                            jsonObject.getString("evaluation");
                    config.mLoginAgreementUrl = jsonObject.isNull("login_agreement_url") ? null :
                            jsonObject.getString("login_agreement_url");
                    config.mDealAgreementUrl = jsonObject.isNull("deal_agreement_url") ? null :
                            jsonObject.getString("deal_agreement_url");
                    config.mOpenTime = jsonObject.isNull("opening_time") ? "09:00" :
                            jsonObject.getString("opening_time");
                    config.mCloseTime = jsonObject.isNull("closed_time") ? "19:00" :
                            jsonObject.getString("closed_time");
                    config.mShopUrl = jsonObject.isNull("shop_url") ? null :
                            jsonObject.getString("shop_url");
                } catch (JSONException e) {
                    // If a read fails partway, the fields assigned before it keep their new values
                    // and the rest keep their old ones. The partly updated Config is still saved
                    // below.
                    e.printStackTrace();
                }
                // Saved under the same key that showAdImage reads, so the new image list takes
                // effect on the next launch.
                dataStorage.storeOrUpdate(config, "Config");
            } else {
                ToastUtil.showShortToast(ADActivity.this, result[1].toString());
            }
        }
    }
}
