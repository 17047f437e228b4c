package com.rallaria.router;

import android.app.Activity;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.LoginActivity;
import com.brirozo.lease.activity.login.SetNewPwdActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aHostAndItsQueryReachTheScreenAndItsTypedFields() throws Exception {
        Activity from = start(Activity.class);
        Router.startActivity(from, "lease://SetNewPwdActivity?type=1&phonenum=13912345678");
        // Robolectric only records the started intent; starting it here builds the screen so its
        // handling of the extras can be checked.
        SetNewPwdActivity screen = start(next(from, SetNewPwdActivity.class));
        assertEquals("新密码", text(screen.findViewById(R.id.tvLoginPhoneNum)));
        // phonenum is private, so it is read by reflection; comparing to a String shows the value
        // stays text.
        Field phone = SetNewPwdActivity.class.getDeclaredField("phonenum");
        phone.setAccessible(true);
        assertEquals("13912345678", phone.get(screen));
    }

    @Test
    public void anUnknownHostOrSchemeOpensNothing() {
        Activity from = start(Activity.class);
        // The boolean tells whether a screen was started; both addresses must give false.
        assertFalse(Router.startActivity(from, "lease://nowhere?id=1"));
        assertFalse(Router.startActivity(from, "other://login"));
        // Null shows neither failed address recorded an intent.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aHelperStartsForAResult() {
        Activity from = start(Activity.class);
        new LoginActivityHelper().startForResult(from, 7);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The component must name the app's own package, not only the class.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), started.intent.getComponent().getPackageName());
    }
}
