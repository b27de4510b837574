/*
 * Each of up to 200 rounds advances the paused main looper 50 ms, checks the condition, then
 * sleeps 20 ms of real time so worker threads can post; after 10 s of looper time the test fails.
 */
package org.valtavel.namestyle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Moves the main looper's clock in small steps, so that replies from other threads (Retrofit,
 * AsyncTask, Picasso) are delivered, until the condition holds.
 */
class Loop {

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
