package com.cs.party;

import com.cs.party.stubserver.StubServer;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests: the app (PartyApp from the manifest) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PartyTestCase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.shared();
    }

    /** PartyApp.onCreate installs LeakCanary, which allows one install per class loader; each test starts a new PartyApp. */
    @After
    public void allowNextLeakCanaryInstall() {
        LeakCanaryInternals.installedRefWatcher = null;
    }
}
