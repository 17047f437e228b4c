package com.brirozo.lease.activity.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.MainActivity;
import com.brirozo.lease.activity.OnlineWebView;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreementIsRefusedBeforeItIsReadThenAcceptedOnce() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn).performClick();
        assertEquals("请先阅读《濠寓平台隐私政策》后再点击同意", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tvServiceAgreement).performClick();
        assertEquals(OnlineWebView.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.btn).performClick();
        assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(dialog.isShowing());

        Activity again = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(GuideActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void firstStartGoesThroughTheGuideThenLaterStartsThroughTheAdScreen() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceAgreement).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        Activity guide = start(next(splash));
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(com.github.paolorotolo.appintro.R.id.view_pager)).setCurrentItem(2, false);
        Wait.until(() -> guide.findViewById(R.id.btn_enter).isShown());
        guide.findViewById(R.id.btn_enter).performClick();
        Activity ad = start(next(start(next(guide))));
        assertTrue(ad instanceof ADActivity);
        // The config is fetched again and stored for the next start's image.
        Wait.until(() -> String.valueOf(MainApp.getData().load(Config.class, "Config").mImageList)
                .contains("start.png"));
        ad.findViewById(R.id.timer_view).performClick();
        assertEquals(MainActivity.class.getName(), next(ad).getComponent().getClassName());

        Activity later = start(next(Robolectric.setupActivity(SplashActivity.class)));
        assertTrue(later instanceof ADActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), next(later).getComponent().getClassName());
    }

    /** The next screen the activity opened, past the agreement's web page. */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null
                && intent.getComponent().getClassName().equals(OnlineWebView.class.getName())) {
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
