/*
 * Shows a splash screen with a three-second countdown before opening MainActivity, while a
 * background task refreshes the app configuration from the server. The start image URL is read
 * from the Config stored under the "Config" key before that task is started, so a newly fetched
 * image list is not shown on the launch that fetched it. The timer view's progress callbacks drive
 * both the image display and the hand-off to MainActivity. Clicking the timer view stops the
 * timer, cancels the refresh task and leaves early.
 */
package com.brirozo.lease.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.loader.PicassoImageLoader;
import com.brirozo.lease.view.SplashTimerView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

public class SplashActivity extends BaseActivity{
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.timer_view)
    SplashTimerView splashTimerView;
    /**
     * Set only by initStartImg; it stays null when there is no cached image list or the list fails
     * to parse, and then no image is loaded at progress 30.
     */
    private String imgUrl;
    /**
     * Kept so that a click on the timer view can cancel a request that is still running.
     */
    private GetConfigTask mConfigTask;
    @Override
    protected void initView() {
        super.initView();
        initStartImg();
        runGetConfigTask();
    }

    @Override
    protected void setListener() {
        super.setListener();
        delayEnterMain();
    }

    private void initStartImg() {
        Config config = MainApp.getData().load(Config.class, "Config");
        if(config != null && !TextUtils.isEmpty(config.mImageList)){
            try {
                // Only the first entry is used; with three stored pictures, only the first one's
                // "pic_path" is shown. An empty array, a bad string or a missing key throws
                // JSONException and leaves imgUrl null.
                JSONArray jsonArray = new JSONArray(config.mImageList);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                imgUrl = jsonObject.getString("pic_path");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void delayEnterMain() {
        splashTimerView.setTimeMillis(3000);
        splashTimerView.setProgressType(SplashTimerView.ProgressType.COUNT);
        splashTimerView.setProgressListener(new SplashTimerView.OnProgressListener() {
            // Reacts only to the exact values 30 and 100; any other progress value does nothing.
            @Override
            public void onProgress(int progress) {
                //displayImg when progress == 30
                if (progress == 30 && imgUrl != null){
                    new PicassoImageLoader().displayImage(SplashActivity.this, imgUrl, ivSplash);
                }
                // enterMain when progress == 100
                if (progress == 100){
                    enterMain();
                }
            }
        });
        splashTimerView.start();
    }

    private void enterMain() {
        // finish() removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.timer_view)
    public void onViewClicked() {
        // The timer is stopped first because its listener also calls enterMain when progress
        // reaches 100.
        splashTimerView.stop();
        if (mConfigTask != null){
            // cancel(true) may interrupt the background request, and a cancelled AsyncTask runs
            // onCancelled instead of onPostExecute, so the stored Config is not updated after a
            // skip.
            mConfigTask.cancel(true);
        }
        enterMain();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    //获取所有配置信息
    private void runGetConfigTask() {
        // The request sends no parameters, but the empty map still has to be passed because
        // doInBackground reads params[0].
        HashMap<String,String> params = new HashMap<>();
        mConfigTask = new GetConfigTask();
        mConfigTask.execute(params);
    }

    //获取所有配置信息 异步任务
    private class GetConfigTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        /**
         * Runs off the main thread; any exception is turned into null, which onPostExecute ignores
         * without showing a message.
         */
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(SplashActivity.this, ApiConfig.GetConfigApi, params[0], "TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A null result means the request threw: nothing is stored and no toast is shown.
            if (result == null) {
                return;
            }
            // As used here, the result holds the success flag at index 0, the failure message at
            // index 1 and the response JSON object at index 2.
            if ((boolean) result[0]) {
                //http请求成功
                JSONObject jsonObject = (JSONObject) result[2];
                IDataStorage iDataStorage = MainApp.getData();
                // The fields are written into the existing stored Config, so a key that the server
                // omits or sends as JSON null overwrites the old value with null.
                Config config = iDataStorage.load(Config.class, "Config");
                try {
                    config.mImageList = jsonObject.isNull("start_pic_list") ? null : jsonObject.getJSONArray("start_pic_list").toString();
                    config.mAboutUrl = jsonObject.isNull("about_us_url") ? null : jsonObject.getString("about_us_url");
                    config.mCustomerUrl = jsonObject.isNull("customer_url") ? null : jsonObject.getString("customer_url");
                    config.mAgreementUrl = jsonObject.isNull("agreement_url") ? null : jsonObject.getString("agreement_url");
                    config.mTradeRecordUrl = jsonObject.isNull("business_url") ? null : jsonObject.getString("business_url");
                    config.mRechargeUrl = jsonObject.isNull("recharge_url") ? null : jsonObject.getString("recharge_url");
                    config.mWithdrawUrl = jsonObject.isNull("cash_url") ? null : jsonObject.getString("cash_url");
                    config.mMessageCenterUrl = jsonObject.isNull("message_url") ? null : jsonObject.getString("message_url");
                    config.mInviteUrl = jsonObject.isNull("invited_url") ? null : jsonObject.getString("invited_url");
                    config.mAccountDetailsUrl = jsonObject.isNull("account_url") ? null : jsonObject.getString("account_url");
                    config.mSignInUrl = jsonObject.isNull("sign_url") ? null : jsonObject.getString("sign_url");
                    config.mRegisterSuccessUrl = jsonObject.isNull("register_success_url") ? null : jsonObject.getString("register_success_url");
                    // Unlike the other fields, withdraw_rate falls back to the string "0.001" when
                    // it is missing or null.
                    config.mWithdrawRate = jsonObject.isNull("withdraw_rate") ? "0.001" : jsonObject.getString("withdraw_rate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call is outside the try block. If, for example, "start_pic_list" is not an
                // array, getJSONArray throws on the first assignment and the unchanged Config is
                // stored again. A failure further down saves the earlier fields with their new
                // values and keeps old values for the rest.
                iDataStorage.storeOrUpdate(config,"Config");
            } else {
                //http请求失败
                ToastUtil.showShortToast(SplashActivity.this, result[1].toString());
            }
        }

        /**
         * Does nothing, so a cancelled request leaves the stored Config as it was.
         */
        @Override
        protected void onCancelled() {
        }
    }
}
