package com.brirozo.lease.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.view.KeyboardDialog;
import com.rallaria.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests' hands and eyes on the app's screens: start, tap, type, read, dialogs, next screens. */
public final class Screens {

    /**
     * Static, so the 600 ms gap also holds between taps in different tests.
     */
    private static long lastTap;

    /** Starts a screen with the given String extras, as key, value, key, value... */
    public static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(MainApp.getApp(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    /** Starts the screen of a route address, with the extras the router gives it. */
    public static <T extends Activity> T start(String route) {
        return start(Router.getIntent(MainApp.getApp(), route));
    }

    /** Starts the screen an intent names; one that fails to start fails the test. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class is taken from the intent's component. An intent without a component gives
            // a NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, resume and visible, as a launch does.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap: 600 ms after the last one (MainApp drops a repeat within 500 ms), on an enabled view. */
    public static void tap(View view) {
        try {
            // For example, a last tap at 1000 ms and now 1300 ms gives a 300 ms sleep. A tap later
            // than 600 ms gives 0.
            Thread.sleep(Math.max(0, lastTap + 600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.currentTimeMillis();
        // performClick would call the listener even on a disabled view, so this refuses taps a
        // user could not make.
        assertTrue(view.isEnabled());
        view.performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into a text field, replacing what it holds. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** The text a text view shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Every text the screen shows, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text the view and its children show, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText count as TextView, so their text is read and
        // their children are not walked.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The showing dialog of a type (the latest one shown), once it shows. */
    public static <T extends Dialog> T shown(Class<T> type) {
        // A one-element array lets the lambda hand out what it found.
        Object[] found = new Object[1];
        Wait.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Keeps overwriting, so the last showing match in the shown list wins. Dismissed
                // dialogs are passed over.
                if (type.isInstance(dialog) && dialog.isShowing()) found[0] = dialog;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Types a pay password on the keyboard dialog once it shows (no tap guard on its keys); returns it. */
    public static Dialog payPassword(String password) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
                R.id.key7, R.id.key8, R.id.key9};
        Dialog keyboard = shown(KeyboardDialog.class);
        for (char c : password.toCharArray()) {
            // Digits only: c - '0' maps '0'..'9' to keys 0..9.
            keyboard.findViewById(keys[c - '0']).performClick();
        }
        return keyboard;
    }

    /** The next screen opened (by the activity or any other), once it is opened. */
    public static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call yields the following
        // one.
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen opened, which must be of the given class. */
    public static Intent next(Activity activity, Class<? extends Activity> type) {
        Intent next = next(activity);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Pulls a refresh layout down as a user does, and waits until its spinner stops. */
    public static void pullDown(View layout) {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) layout;
        // setRefreshing does not call the refresh listener. The spinner is set first, and the
        // listener is then called through the private mListener field of the support library's
        // class.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        Wait.until(() -> !pull.isRefreshing());
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    public static void waitForToast(String text) {
        try {
            // text.equals also holds up when no toast has shown yet.
            Wait.until(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", shown: " + toast());
        }
    }
}
