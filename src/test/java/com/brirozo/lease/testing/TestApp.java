package com.brirozo.lease.testing;

import android.preference.PreferenceManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brirozo.lease.app.MainApp;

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

    public static synchronized LeaseServer server() {
        if (sServer == null) {
            sServer = LeaseServer.start(0);
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        useActivityContexts();
        // ButterKnife's tap debounce is static: a test that ended on a tap would leave it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("app_server", server().root()).commit();
        super.onCreate();
    }

    /**
     * The host's part: sdk 35's LocalActivityManager (MainActivity's embedded pages) needs the
     * sandbox-context flag off under Robolectric.
     */
    private static void useActivityContexts() {
        try {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
            Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
            field.setAccessible(true);
            field.set(null, flags);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
