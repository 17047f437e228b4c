/*
 * Follows the first launch from the splash screen. Its agreement dialog refuses the accept button
 * with a toast until the agreement link has been opened, then leads to the guide, and it is not
 * shown again on later starts. The second test goes on from the guide's last page through one more
 * screen to the ad screen. It checks that the start config with its image list is stored and that
 * tapping the timer reaches the main screen. A later splash goes straight to the ad screen, which
 * moves on by itself after four seconds of looper time.
 */
package com.brirozo.lease.activity.guide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.MainActivity;
import com.brirozo.lease.activity.OnlineWebView;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void agreementIsRefusedBeforeItIsReadThenAcceptedOnce() {
        Activity splash = start(SplashActivity.class);
        Dialog dialog = shown(Dialog.class);
        tap(dialog.findViewById(R.id.btn));
        assertEquals("请先阅读《濠寓平台隐私政策》后再点击同意", toast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Opening the agreement link is what counts as reading it; the started web page is also
        // created so that its key handling can be checked.
        tap(dialog.findViewById(R.id.tvServiceAgreement));
        OnlineWebView agreement = start(next(splash, OnlineWebView.class));
        // Keys other than back, such as the volume keys, keep their usual work on this page.
        assertFalse(agreement.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        tap(dialog.findViewById(R.id.btn));
        next(splash, GuideActivity.class);
        assertFalse(dialog.isShowing());

        // The shown-dialog count stays at one, so once the agreement is accepted, a second start
        // shows no dialog yet still goes to the guide.
        Activity again = start(SplashActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        next(again, GuideActivity.class);
    }

    @Test
    public void firstStartGoesThroughTheGuideThenLaterStartsThroughTheAdScreen() {
        Activity splash = start(SplashActivity.class);
        Dialog agreement = shown(Dialog.class);
        tap(agreement.findViewById(R.id.tvServiceAgreement));
        next(splash); // the agreement's web page
        tap(agreement.findViewById(R.id.btn));
        Activity guide = start(next(splash));
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(com.github.paolorotolo.appintro.R.id.view_pager)).setCurrentItem(2, false);
        // The pager has been moved to its third page without animation; the enter button is waited
        // for there.
        Wait.until(() -> guide.findViewById(R.id.btn_enter).isShown());
        tap(guide.findViewById(R.id.btn_enter));
        Activity ad = start(next(start(next(guide))));
        assertTrue(ad instanceof ADActivity);
        // The config is fetched again and stored for the next start's image.
        Wait.until(() -> String.valueOf(MainApp.getData().load(Config.class, "Config").mImageList)
                .contains("start.png"));
        tap(ad.findViewById(R.id.timer_view));
        next(ad, MainActivity.class);

        // A later start skips the agreement and the guide, and the splash leads directly to the ad
        // screen.
        Activity later = start(next(start(SplashActivity.class)));
        assertTrue(later instanceof ADActivity);
        // Without a tap, four seconds of main-looper time must be enough for the ad screen to move
        // on to the main screen by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(later, MainActivity.class);
    }
}
