package com.rallaria.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActivityHelper {

    protected final String host;
    protected Map<String, String> params = new HashMap<String, String>();

    public ActivityHelper(String host) {
        this.host = host;
    }

    /**
     * Null values are skipped and each value is URL-encoded as UTF-8, so host buy with product_id
     * 12 gives Router's scheme followed by ://buy?product_id=12. HashMap iteration sets the
     * parameter order, so that order is not fixed.
     */
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(Router.getScheme()).append("://").append(host);
        Set<String> keys = params.keySet();
        int i = 0;
        for (String key : keys) {
            String val = params.get(key);
            if (val == null) {
                continue;
            }
            if (i == 0) {
                sb.append('?');
            }
            try {
                sb.append(key).append('=').append(URLEncoder.encode(val, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i < keys.size() - 1) {
                sb.append('&');
            }
            i++;
        }
        return sb.toString();
    }

    public void start(Context context) {
        Router.startActivity(context, getUrl());
    }

    public void startForResult(Activity activity, int requestCode) {
        Router.startActivityForResult(activity, getUrl(), requestCode);
    }

    public void startForResult(Fragment fragment, int requestCode) {
        Router.startActivityForResult(fragment, getUrl(), requestCode);
    }

    public void startForResult(android.support.v4.app.Fragment fragment, int requestCode) {
        Router.startActivityForResult(fragment, getUrl(), requestCode);
    }

    /**
     * A later put on the same key replaces the earlier value, and the previous value (or null) is
     * returned.
     */
    public String put(String key, String val) {
        return params.put(key, val);
    }

    /**
     * Numbers and booleans are stored as String.valueOf text, for example 1.5f as 1.5 and true as
     * true.
     */
    public String put(String key, double val) {
        return params.put(key, String.valueOf(val));
    }

    public String put(String key, float val) {
        return params.put(key, String.valueOf(val));
    }

    public String put(String key, int val) {
        return params.put(key, String.valueOf(val));
    }

    public String put(String key, boolean val) {
        return params.put(key, String.valueOf(val));
    }

}
