package com.brirozo.lease.http;

import android.content.Context;

import com.brirozo.lease.utils.ParamUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts to the app's server and reads its reply envelope {"code": 0, "msg": "...", "data": ...}.
 * Both calls return [Boolean ok, String message, body]: on success the body is the data as a
 * JSONObject, a JSONArray or the text of a scalar ("" for none); on a refusal it is the server's
 * code as text (e.g. "903"). When the server can't be reached, or its reply is not the envelope,
 * the result is {false, NO_NETWORK, ""}.
 * Every request carries the stored user's id and token ("-1" for a guest), so the server knows
 * who asks.
 */
public class HttpUtil {

    /**
     * Also the message for a reply that is not the envelope, so a caller cannot tell the two cases
     * apart by message.
     */
    public static final String NO_NETWORK = "当前无法访问网络";

    /**
     * One client shared by every call, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts params as form fields. Every caller passes "TYPE_FORCE_NETWORK", so cacheType and
     * seconds are accepted but not used: the server is always asked.
     */
    public static Object[] postHttp(Context context, String url, HashMap<String, String> params, String cacheType, int seconds) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : withUser(params).entrySet()) {
            // A null value is sent as an empty field instead of being dropped.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // execute blocks the calling thread until a reply or a failure, so this must not run on
        // the main thread.
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /** Posts params as text parts and each file as a part named by its key (multipart upload). */
    public static Object[] postHttpJPG(Context context, String url, HashMap<String, String> params, HashMap<String, File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : withUser(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // Every file is labelled image/jpeg whatever it holds. A null file throws here,
                // outside execute's catch, so the exception reaches the caller.
                body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    /** The params plus user_id and token of the stored user; a caller's own values are kept. */
    private static HashMap<String, String> withUser(HashMap<String, String> params) {
        // The user's pair goes in first and putAll comes after, so a caller's own user_id or token
        // overrides it.
        HashMap<String, String> all = new HashMap<>(ParamUtil.userParams());
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    private static Object[] execute(Request request) {
        // Try-with-resources closes the response, so its connection is released even when parsing
        // throws.
        try (Response response = client.newCall(request).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            // A JSON reply without code gets the same result as no connection.
            if (!reply.has("code")) {
                return new Object[]{false, NO_NETWORK, ""};
            }
            int code = reply.getInt("code");
            String msg = reply.optString("msg", "");
            if (code != 0) {
                return new Object[]{false, msg, String.valueOf(code)};
            }
            Object data = reply.opt("data");
            if (data instanceof JSONObject || data instanceof JSONArray) {
                return new Object[]{true, msg, data};
            }
            // A scalar such as 12 or true becomes "12" or "true". Missing data or JSON null
            // becomes "".
            return new Object[]{true, msg, data == null || data == JSONObject.NULL ? "" : String.valueOf(data)};
        } catch (Exception e) {
            // IOException: no connection; JSONException or others: not the envelope
            return new Object[]{false, NO_NETWORK, ""};
        }
    }
}
