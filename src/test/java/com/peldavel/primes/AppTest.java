/*
 * A JUnit base class run by Robolectric. Before each test a new Host clears the app's singletons
 * and starts a local sync server; after each test that server is stopped, so every test begins
 * with fresh state.
 */
package com.peldavel.primes;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A test that runs the app in Robolectric through a Host, with its own sync server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Host host;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() {
        // server is set here because the no-argument Host constructor always starts one.
        host.server.stop();
    }
}
