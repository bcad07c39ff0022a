package app.setup;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SettingsStore;
import backend.BackendServer;

/** ApiClient against the backend stand-in: the version check round trip (encrypted request, ResultBean back). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void currentVersionPassesTheServersCheck() throws Exception {
        assertTrue(VersionChecker.fetchVersionStatus());
    }
}
