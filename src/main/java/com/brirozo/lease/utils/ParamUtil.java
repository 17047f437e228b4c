package com.brirozo.lease.utils;

import android.net.Uri;

import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.User;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the stored user's id and token to a page address ("-1" for a guest), so the page knows who
 * looks at it. Values the address already carries for them are replaced.
 */
public class ParamUtil {

    public static String urlAddUserInfo(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            // tel:, mailto: and the like have no query
            return url;
        }
        // The query is rebuilt, not appended to, so every old user_id or token is dropped and the
        // stored pair then appears exactly once.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals("user_id") && !key.equals("token")) {
                // Every value of a repeated key is kept in order, so ?a=1&a=2 stays as it is.
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        for (Map.Entry<String, String> e : userParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** The stored user's user_id and token ("-1" for a guest), as pages and requests carry them. */
    public static LinkedHashMap<String, String> userParams() {
        String userId = "-1";
        String token = "-1";
        try {
            // Any failure, such as no stored user, no userInfo or text that is not JSON, leaves
            // both values at "-1".
            User user = MainApp.getData().load(User.class, "User");
            JSONObject info = new JSONObject(user.userInfo);
            // "-1" remains only when a key is missing. An id stored as the number 42 comes back as
            // "42".
            userId = info.optString("id", "-1");
            token = info.optString("token", "-1");
        } catch (Exception e) {
            // no stored user: a guest
        }
        // The linked map keeps user_id ahead of token in the query and form.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        return params;
    }
}
