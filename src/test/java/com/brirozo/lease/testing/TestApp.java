package com.brirozo.lease.testing;

import android.preference.PreferenceManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.utils.PreferUtil;
import com.brirozo.lease.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import stub.server.LeaseServer;

/**
 * The app as tests start it: MainApp, with the app_server preference pointing at a server
 * stand-in that is started once for all tests.
 */
public class TestApp extends MainApp {

    private static LeaseServer sServer;

    /**
     * Synchronized and kept in a static, so one server serves all tests in the JVM. Port 0 lets
     * the system pick a free port.
     */
    public static synchronized LeaseServer server() {
        if (sServer == null) {
            sServer = LeaseServer.start(0);
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        // The flag must be off before any activity is created, so this runs ahead of
        // super.onCreate.
        useActivityContexts();
        newProcess();
        // commit writes synchronously, so super.onCreate reads the server's root.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("app_server", server().root()).commit();
        super.onCreate();
    }

    /**
     * Each test is a new start of the app's process: the statics that a process starts with are
     * reset (the EventBus of the last test's screens, ButterKnife's tap debounce, PreferUtil's and
     * ToastUtil's instances).
     */
    private static void newProcess() {
        // EventBus.getDefault builds a new bus on its next call, so the last test's subscribers
        // are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife turns this off on a tap and posts a message to turn it on again. A message
        // lost with the last test's looper would leave every tap ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(PreferUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "sToast", null);
    }

    /**
     * The host's part: sdk 35's LocalActivityManager (MainActivity's embedded pages) needs the
     * sandbox-context flag off under Robolectric.
     */
    private static void useActivityContexts() {
        try {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
            // Flags reads its private FEATURE_FLAGS static, so the fake flags are set there by
            // reflection.
            Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, flags);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
