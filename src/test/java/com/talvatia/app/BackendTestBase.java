package com.talvatia.app;

import com.talvatia.stubs.server.FakeBackend;

import org.junit.After;
import org.junit.Before;

/** A test that talks to the server stand-in: a fresh FakeBackend for each test, stopped after it. */
public abstract class BackendTestBase {
    protected FakeBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = FakeBackend.start(0);
    }

    @After
    public void stopBackend() {
        // Runs even after a failed test, so the next test never meets the old backend.
        backend.stop();
    }
}
