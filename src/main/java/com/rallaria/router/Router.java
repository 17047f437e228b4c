package com.rallaria.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens activities by address: "scheme://host?k=v" starts the activity registered for the host,
 * with each query value as a String extra. Router.inject copies the extras into the activity's
 * RouterField fields.
 */
public class Router {

    private static final String TAG = "Router";
    /**
     * Host to activity, filled by the registered initializers; a plain HashMap, read and written
     * without locking.
     */
    private static final Map<String, Class<? extends Activity>> sRouters = new HashMap<>();
    private static String sScheme = "router";
    private static String sHttpHost;

    /**
     * Sets the scheme and loads AptRouterInitializer, whose static block registers the hosts. A
     * build without it carries on with no hosts.
     */
    public static void init(String scheme) {
        sScheme = scheme;
        try {
            Class.forName("com.rallaria.router.AptRouterInitializer");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no AptRouterInitializer, no routes registered");
        }
    }

    /**
     * An http(s) address on this host opens the route named by its path, as the scheme does.
     */
    public static void setHttpHost(String host) {
        sHttpHost = host;
    }

    public static void register(RouterInitializer initializer) {
        initializer.init(sRouters);
    }

    public static String getScheme() {
        return sScheme;
    }

    /**
     * Returns false, and starts nothing, when the address names no registered activity.
     */
    public static boolean startActivity(Context context, String url) {
        Intent intent = getIntent(context, url);
        if (intent == null) {
            return false;
        }
        // A non-Activity context such as the application has no task to start into, so NEW_TASK is
        // required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean startActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = getIntent(activity, url);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static boolean startActivityForResult(Fragment fragment, String url, int requestCode) {
        // getActivity() is null while the fragment is detached, so call this only when attached.
        Intent intent = getIntent(fragment.getActivity(), url);
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    public static boolean startActivityForResult(android.support.v4.app.Fragment fragment, String url, int requestCode) {
        Intent intent = getIntent(fragment.getActivity(), url);
        if (intent == null) {
            return false;
        }
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * The intent for a route address, or null when no activity is registered for it.
     */
    public static Intent getIntent(Context context, String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Null for an address with no authority, such as "router:home"; that finds no route.
        String host = uri.getHost();
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && sHttpHost != null
                && sHttpHost.equals(host) && !uri.getPathSegments().isEmpty()) {
            host = uri.getPathSegments().get(0);
        } else if (!sScheme.equals(uri.getScheme())) {
            return null;
        }
        Class<? extends Activity> target = host == null ? null : sRouters.get(host);
        if (target == null) {
            Log.w(TAG, "no route for " + url);
            return null;
        }
        Intent intent = new Intent(context, target);
        // Every value is a String extra, even numbers; for a repeated key only the first value is
        // kept. inject converts them to field types.
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }

    /**
     * Copies the activity's extras into its RouterField fields, converting the text to the field's
     * type. A missing or unreadable value leaves the field as it is.
     */
    public static void inject(Activity activity) {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Walks up to, but not including, Activity, so annotated fields of base activities are
        // filled too.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                RouterField routerField = field.getAnnotation(RouterField.class);
                if (routerField == null || !extras.containsKey(routerField.value())) {
                    continue;
                }
                // Extras from other senders may hold any type, so the value is turned into text
                // first.
                Object value = extras.get(routerField.value());
                try {
                    field.setAccessible(true);
                    // A failure here is logged and the field keeps its value: e.g. "abc" or a null
                    // value for an int field, or an unsupported type.
                    field.set(activity, convert(value == null ? null : value.toString(), field.getType()));
                } catch (Exception e) {
                    Log.w(TAG, "cannot set " + field.getName() + " from " + value, e);
                }
            }
        }
    }

    private static Object convert(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            // An Integer assigns to an int field by unboxing; null text throws before parsing.
            return Integer.parseInt(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            // Any text other than "true", in any case, gives false.
            return Boolean.parseBoolean(text.trim());
        }
        throw new IllegalArgumentException("unsupported field type " + type);
    }
}
