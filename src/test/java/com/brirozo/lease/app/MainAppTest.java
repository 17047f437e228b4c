/*
 * Checks what MainApp stores on its first start, the guest User, Config and Develop records, and
 * then what a later start does with stored records. It stores a logged-in user and an enabled
 * Develop and runs onCreate again. That start must keep the stored user and copy Develop's root
 * and cache seconds into the static ApiConfig and AppConfig fields. Those statics are restored in
 * finally so later tests in the same JVM see the values they started with.
 */
package com.brirozo.lease.app;

import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.data.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xiaofei.library.datastorage.IDataStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    @Test
    public void firstStartStoresDefaultsAndALaterStartKeepsWhatIsStored() throws Exception {
        // Robolectric has already run the application's onCreate before the test body, so these
        // are the first-start records.
        IDataStorage data = MainApp.getData();
        User guest = data.load(User.class, "User");
        assertEquals("-1", new JSONObject(guest.userInfo).getString("token"));
        assertEquals("DemoAccount", new JSONObject(guest.userInfo).getString("account"));
        assertFalse(guest.hasLogin);
        Config config = data.load(Config.class, "Config");
        assertEquals("0.001", config.mWithdrawRate);
        assertEquals("19:00", config.mCloseTime);
        Develop develop = data.load(Develop.class, "Develop");
        assertFalse(develop.isUse);
        // With isUse false the formal root is what is stored.
        assertEquals(ApiConfig.FORMAL_ROOT, develop.rootUrl);

        User user = new User();
        user.userInfo = "{\"id\":\"7\",\"token\":\"t7\"}";
        data.storeOrUpdate(user, "User");
        develop.isUse = true;
        develop.rootUrl = "http://127.0.0.1:9";
        develop.cacheHome = 5;
        develop.cacheRes = 6;
        data.storeOrUpdate(develop, "Develop");
        // Saved before onCreate overwrites these statics from the Develop record.
        int home = AppConfig.HOME_CACHE_SECONDS;
        int res = AppConfig.RES_CACHE_SECONDS;
        String root = ApiConfig.ROOT;
        try {
            // A second start finds the records already stored; token "t7" shows the user was not
            // reset to the guest.
            MainApp.getApp().onCreate();
            assertEquals("t7", new JSONObject(data.load(User.class, "User").userInfo).getString("token"));
            assertEquals("http://127.0.0.1:9", ApiConfig.ROOT);
            assertEquals(5, AppConfig.HOME_CACHE_SECONDS);
            assertEquals(6, AppConfig.RES_CACHE_SECONDS);
        } finally {
            // Runs even when an assertion fails, so a failure here does not leak the test root or
            // cache times into other tests.
            AppConfig.HOME_CACHE_SECONDS = home;
            AppConfig.RES_CACHE_SECONDS = res;
            ApiConfig.ROOT = root;
        }
    }
}
