/*
 * Builds the parameters for each auth, liveness, OCR and SMS endpoint and starts an
 * HttpRequestTask for it, with the outcome reported through a ResultCallback. Most methods fill an
 * insertion-ordered map and turn it into a string with sign, which returns the MapSerializer
 * output. checkIdInfo and the two SMS methods use toQueryString instead, and the SMS methods first
 * append a SignUtil.sign value computed over the entries already present. Every request also
 * carries the app key read from SessionStore for the getContext() context, plus a ResponseHandler
 * wrapping the caller's callback. Exceptions while building or starting a request are caught and
 * become an immediate failed callback, except in saveLocation, which takes no callback.
 */
package com.tencent.authsdk.api.client;

import android.text.TextUtils;

import com.tencent.authsdk.api.BaseApi;
import com.tencent.authsdk.api.SessionStore;
import com.tencent.authsdk.config.SdkConfigHolder;
import com.tencent.authsdk.http.HttpRequestTask;
import com.tencent.authsdk.util.SignUtil;
import com.tencent.authsdk.widget.MapSerializer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * HTTP api封装
 */
public class AuthApiClient extends BaseApi {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static AuthApiClient instance;

    private AuthApiClient() {

    }

    /**
     * Returns the one shared client, creating it on the first call; the private constructor keeps
     * other code from making more.
     */
    public static AuthApiClient getInstance() {
        if (instance == null) {
            instance = new AuthApiClient();
        }
        return instance;
    }

    /**
     * Called with isSuccess false and a new empty ErrorResult when a request can't be built or
     * started; other outcomes reach it through the ResponseHandler that wraps it.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess, ResponseHandler.ErrorResult errResult);
    }

    /**
     * Returns null for a null or empty map, so parameterless requests such as getConfig pass null
     * as the task's first argument; otherwise returns the MapSerializer output for the map.
     */
    private static String sign(Map<String, Object> map) {
        String sign = null;
        if (map != null && map.size() > 0) {
            sign = new MapSerializer().serialize(map);
        }
        return sign;
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's iteration order, e.g. {a=1,
     * b=x} gives "a=1&b=x"; values go through StringBuilder.append, so a null value becomes
     * "null", and nothing is URL-encoded.
     */
    private static String toQueryString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        if ((map != null) && (map.size() > 0)) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append('=');
                sb.append(map.get(key));
                sb.append('&');
            }
            // Drops the '&' left after the last pair; because this sits inside the size check, an
            // empty map yields "" instead of failing on index -1.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 读取配置
     */
    public void getConfig(ResultCallback callback) {
        // Anything thrown while reading the app key or creating and starting the task is caught
        // below and reported as a failed callback.
        try {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            // The empty map makes sign return null, so this task gets null where others get
            // serialized parameters; the three null Void arguments are ignored by
            // HttpRequestTask.doInBackground.
            new HttpRequestTask(sign(map), "auth/getConfig", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 获取Liveness.LipCode
     */
    public void getLipCode(ResultCallback callback) {
        try {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            new HttpRequestTask(sign(map), "liveness/lipcode", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 口型活体
     *
     * @param mediaKey
     */
    public void getLipLiveness(String mediaKey, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            // MediaKey is the only entry, so sign serializes a one-entry map.
            map.put("MediaKey", mediaKey);
            new HttpRequestTask(sign(map), "liveness/lipliveness", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 获取Liveness.ActionCode
     */
    public void getActionCode(ResultCallback callback) {
        try {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            new HttpRequestTask(sign(map), "liveness/actioncode", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 动作活体验证
     *
     * @param mediaKey
     */
    public void getActionLiveness(String mediaKey, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("MediaKey", mediaKey);
            new HttpRequestTask(sign(map), "liveness/actionliveness", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 获取 Liveness.SilentLiveness
     */
    public void getSilentLiveness(String mediaKey, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("MediaKey", mediaKey);
            new HttpRequestTask(sign(map), "liveness/silentliveness", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 上报位置
     *
     * @param Longitude
     * @param Latitude
     */
    public void saveLocation(String Longitude, String Latitude) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("Longitude", Longitude);
            map.put("Latitude", Latitude);
            // ResponseHandler is given null because this method has no callback, and the catch
            // below only prints the stack trace.
            new HttpRequestTask(sign(map), "auth/saveLocation", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", null)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传Base64编码的媒体数据
     *
     * @param content
     */
    public void uploadBase64(String content, String taskId, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("MediaData", content);
            map.put("", taskId);
            new HttpRequestTask(sign(map), "common/upLoadBase64", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * OCR验证结果确认
     *
     * @param Name
     * @param IdCard
     * @param Address
     */
    public void updateIdInfo(String Name, String IdCard, String Address, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("Name", Name);
            map.put("IdCard", IdCard);
            // Address is optional: a null or empty value is left out of the map, while Name and
            // IdCard are always put, even when null.
            if (!TextUtils.isEmpty(Address)) {
                map.put("Address", Address);
            }
            new HttpRequestTask(sign(map), "ocr/updateidinfo", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 获取OCR信息
     */
    public void getOcrInfo(int type, String mediaKey, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            // Entries keep this insertion order in the LinkedHashMap, so type comes before
            // MediaKey in what sign serializes.
            map.put("", type);
            map.put("MediaKey", mediaKey);
            new HttpRequestTask(sign(map), "ocr/ocrinfo", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 检查身份信息
     */
    public void checkIdInfo(ResultCallback callback) {
        try {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            // Unlike getConfig, the empty map goes through toQueryString here, so the first
            // argument is "" rather than null.
            new HttpRequestTask(toQueryString(map), "ocr/checkidinfo", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 发送验证码
     */
    public void sendSmsVerifyCode(String mobile_phone, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("mobile_phone", mobile_phone);
            // getAuthConfig() returns null until setAuthConfig has run; reading appid then throws
            // and the catch reports failure.
            map.put("appid", SdkConfigHolder.getAuthConfig().appid);
            map.put("token", SdkConfigHolder.getToken());
            // SignUtil.sign sees only the three entries put so far, and its result is added after
            // them, so it never covers itself; moving this line earlier or later changes the input
            // it signs.
            map.put("", SignUtil.sign(map));
            new HttpRequestTask(toQueryString(map), "sendsmsverifycode", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }

    /**
     * 确认验证码
     */
    public void confirmSmsVerifyCode(String mobile_phone, String verify_code, ResultCallback callback) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("mobile_phone", mobile_phone);
            map.put("verify_code", verify_code);
            map.put("appid", SdkConfigHolder.getAuthConfig().appid);
            map.put("token", SdkConfigHolder.getToken());
            // As in sendSmsVerifyCode, the signature is computed over the four preceding entries
            // and appended after them, so it comes last in the query string.
            map.put("", SignUtil.sign(map));
            new HttpRequestTask(toQueryString(map), "confirmsmsverifycode", SessionStore.getInstance(getContext()).getAppKey(),
                    new ResponseHandler("", callback)).execute(new Void[]{null, null, null});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, new ResponseHandler.ErrorResult());
        }
    }
}
