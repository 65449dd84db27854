/*
 * Polls a condition for up to 20 seconds and drains Robolectric's main looper on each round, so
 * callbacks posted there can run.
 */
package com.ralvalor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Test-only: runs the main looper until a background job (AsyncTask, thread) has called back. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Draining before each sleep lets main-thread callbacks fire; without it, a condition
            // set from the looper would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One last drain runs any tasks posted in the round in which the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
