/*
 * Starts the app from its manifest launcher intent and idles the main looper 20 times, 100 ms of
 * wall time apart, so background work can post its results. It then gathers every window view and
 * sorts them. It draws all of them into one bitmap the size of the first window and writes it to
 * target/screen.png. printTexts prints each window's visible, non-empty texts under a header
 * naming it as screen or dialog.
 */
package com.brirozo.lease.launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.brirozo.lease.testing.Screens;
import com.brirozo.lease.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README, "Start"): the host's part. TestApp (MainApp with the app_server preference on
 * the server stand-in) is the application; the app is started from the launcher intent of its
 * manifest, as Android does. Prints the texts of the windows it shows and saves a PNG of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + TestApp.server().root());
        Screens.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        // The windows in their order on the screen: the activity's, then any dialog's, centred.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // An activity's window has the base application type, which is lower than a dialog's
        // application type, so the activity's window sorts first.
        windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        // The first window fixes the bitmap size; if no window is showing, get(0) throws.
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            System.out.println("== " + (window == screen ? "screen " : "dialog ") + params.getTitle());
            printTexts(window);
            if (window != screen) {
                // Each dialog dims everything drawn so far with black at alpha 150 of 255 before
                // it is drawn.
                canvas.drawColor(Color.argb(150, 0, 0, 0));
                canvas.save();
                // At w360dp xhdpi the screen is 720 px wide, so a 600 px dialog is shifted (720 -
                // 600) / 2 = 60 px right.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                        (screen.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            if (window != screen) {
                // Undoes the translate so the next dialog is centred from the canvas origin again.
                canvas.restore();
            }
        }
        // The path is resolved against the working directory the tests run in.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
