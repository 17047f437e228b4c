package com.brirozo.lease.testing;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds, while AsyncTasks work in the background. The
 * looper's clock moves on with the time waited, so delayed messages (Picasso's batched
 * deliveries) arrive too.
 */
public class Wait {

    public static void until(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time, counted from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so work that is already posted counts on the first pass.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Moves the looper's clock 20 ms, matching the real sleep, so delayed messages come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
