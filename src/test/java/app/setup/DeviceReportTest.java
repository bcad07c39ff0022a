/*
 * Starts BackendServer on port 0, keeping its state in backend.json inside a temporary folder, and
 * points the app's base URL at it. It then launches WelcomeActivity and polls that file until it
 * holds a "reports" array. The single report's fields are compared with the values Verify gives
 * for this test's application. The server is stopped after each test.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.SettingsStore;
import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.verify.Verify;
import com.seltafen.xiaoyin.view.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The device report (PostWriteConfig), which the welcome screen's background check sends once the server
 * passes the app's version, reaches the backend stand-in with the Verify values of the app's own certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;

    @Before
    public void startServer() throws Exception {
        // The state file lives in the rule's folder, so it is removed after each test.
        data = new File(folder.getRoot(), "backend.json");
        BackendServer.start(0, data);
        // port() is read after start, since port 0 lets the server pick any free port.
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void welcomeScreenReportsTheDevice() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        JsonArray reports = null;
        // Polls for up to 10 seconds (100 tries of 100 ms); the file may not exist until the
        // server first writes its state.
        for (int i = 0; i < 100 && reports == null; i++) {
            Thread.sleep(100);
            if (data.isFile()) {
                JsonObject state = JsonParser.parseString(
                        new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                reports = state.getAsJsonArray("reports");
            }
        }
        // Exactly one report is required, so a check that sent twice fails here as well.
        assertTrue("no device report reached the backend", reports != null && reports.size() == 1);
        JsonObject report = reports.get(0).getAsJsonObject();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("xy_biji_hw_115", report.get("appStore").getAsString());
        // Each Verify value is computed again here for the same Application, so a match shows the
        // report carried this app's own values.
        assertEquals(Verify.getKeySeed(app), report.get("at").getAsString());
        assertEquals(Verify.getHash(app), report.get("hash").getAsString());
        assertEquals(Verify.getMd5(app), report.get("md5").getAsString());
        assertEquals(Verify.getSha1(app), report.get("sha1").getAsString());
        assertEquals(Verify.getSign(app), report.get("sign").getAsString());
    }
}
