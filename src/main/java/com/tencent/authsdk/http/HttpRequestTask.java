/*
 * Runs one HTTP request on an AsyncTask background thread through the shared HttpRequester and
 * hands the resulting JSON to a ResponseCallback on the main thread. Construction starts a
 * 180-second watchdog on its own HandlerThread. The watchdog and the response handlers each stop
 * the other path, either by cancelling the task or by removing the pending runnable, and set
 * callback to null once they have notified it. The deprecated flag, which the constructor sets to
 * true, decides both which requester method runs and which response parser reads the result.
 */
package com.tencent.authsdk.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.authsdk.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 封装Http请求，提供请求超时设置、设置回调功能(UI线程中)
 * 新版签名请求方式使用 session id，session key签名
 */
public class HttpRequestTask extends AsyncTask<Void, Void, JSONObject> {

    private String baseUrl;
    private String apiPath;
    private String appKey;
    private String sessionId;
    private String sessionKey;
    /**
     * Set to null once an outcome is delivered; onPostExecute and the handlers check it so later
     * paths don't notify again.
     */
    private ResponseCallback callback;
    private HttpRequester requester;

    // 是否使用旧版请求方式
    private boolean deprecated = true;

    private Handler timeoutHandler;
    private HandlerThread handlerThread;
    /**
     * Runs if no handler removed it within the delay: cancel(true) interrupts the request and
     * makes AsyncTask skip onPostExecute, the watchdog thread is stopped, and -823 is reported to
     * the callback.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (callback) {
                cancel(true);
                handlerThread.quit();
                Log.e("Tencent-tag", "time out");
                if (callback != null) {
                    callback.onError(-823, "", null);
                    callback = null;
                }
            }
        }
    };

    public HttpRequestTask(String baseUrl, String apiPath, String appKey,
                           ResponseCallback callback) {
        this.baseUrl = baseUrl;
        this.apiPath = apiPath;
        this.appKey = appKey;
        this.callback = callback;
        this.requester = HttpRequester.getInstance();
        // Always true here, so doInBackground calls request with baseUrl, apiPath and appKey, and
        // onPostExecute uses handleLegacyResponse.
        this.deprecated = true;

        // 开启定时器监测请求是否超时
        this.startTimer();
    }

    // 监听请求是否超时
    private void startTimer() {
        handlerThread = new HandlerThread("HttpRequestChecker");
        handlerThread.start();
        timeoutHandler = new Handler(handlerThread.getLooper());
        // 180000 ms is three minutes, counted from construction rather than from execute, so any
        // delay before execute uses up part of it.
        timeoutHandler.postDelayed(timeoutRunnable, 180000L);
    }

    /**
     * 新版的接口返回码
     *
     * @param response
     */
    private void handleNewResponse(JSONObject response) {
        // Chosen by onPostExecute when deprecated is false. Success needs an integer retcode and a
        // data object, and only data is passed to onSuccess; a missing retcode, missing data or a
        // null response each report -840.
        synchronized (callback) {
            // Removing the pending timeout and quitting its thread first keeps the watchdog from
            // reporting after this result.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            handlerThread.quit();
            if (response != null) {
                try {
                    int retcode = response.getInt("retcode");
                    String retmsg = response.optString("retmsg");
                    JSONObject data = response.optJSONObject("data");
                    Log.i("Tencent-tag", "retcode=" + retcode + ",retmsg=" + retmsg);
                    if (data != null) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-840, "", null);
                        }
                    }
                    callback = null;
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-840, "", null);
                    }
                    callback = null;
                }
            } else {
                if (callback != null) {
                    callback.onError(-840, "", null);
                    callback = null;
                }
            }
        }
    }

    /**
     * 旧版接口返回码
     *
     * @param jsonObject
     */
    private void handleLegacyResponse(JSONObject jsonObject) {
        synchronized (callback) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            handlerThread.quit();
            if (jsonObject != null) {
                try {
                    // getInt throws when ErrorCode is missing or not an integer, which ends in the
                    // -840 branch below.
                    int errCode = jsonObject.getInt("ErrorCode");
                    String msg = null;
                    // For -826 the message is replaced by the fixed string instead of the server's
                    // ErrorMsg; optString returns "" when ErrorMsg is absent.
                    if (errCode == -826) {
                        msg = "";
                    } else {
                        msg = jsonObject.optString("ErrorMsg");
                    }
                    Log.i("Tencent-tag", apiPath + ":errCode=" + errCode + ",msg=" + msg);
                    // Only 0 counts as success, and the whole response object is passed on; any
                    // other code goes to onError with its message and the object.
                    if (errCode == 0) {
                        if (callback != null) {
                            callback.onSuccess(jsonObject);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(errCode, msg, jsonObject);
                        }
                    }
                    callback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(-840, "", null);
                    }
                    callback = null;
                }
            } else {
                if (callback != null) {
                    callback.onError(-840, "", null);
                    callback = null;
                }
            }
        }
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // Runs off the main thread; the Void arguments passed to execute are ignored.
        if (deprecated) {
            return requester.request(baseUrl, apiPath, appKey);
        } else {
            return requester.requestWithSession(sessionId, sessionKey);
        }
    }

    protected void onPostExecute(JSONObject jsonObject) {
        // A null callback means the timeout already reported, so a late result is dropped here.
        if (callback != null) {
            if (deprecated) {
                handleLegacyResponse(jsonObject);
            } else {
                handleNewResponse(jsonObject);
            }
        }
    }
}
