/*
 * Polls a condition while draining the main looper, so tests can wait for background requests and
 * the UI updates they trigger; the request helpers count the calls of one info type that the fake
 * backend has recorded.
 */
package com.talvatia.app;

import android.os.Looper;

import com.talvatia.stubs.server.FakeBackend;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Bounded waits for the app's background requests, idling the main looper meanwhile. */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms, about ten seconds. A timeout returns quietly, and the
        // caller's asserts fail instead.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForRequest(FakeBackend backend, String infoType) throws Exception {
        waitForRequests(backend, infoType, 1);
    }

    public static void waitForRequests(FakeBackend backend, String infoType, int n) throws Exception {
        waitFor(() -> backend.requests(infoType).size() >= n);
    }
}
