package backend;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.setup.ModelConfigurator;
import app.util.SettingsStore;

/**
 * Test rule: a signed-out app with its tables made (as Splash makes them), pointed at a backend stand-in started on
 * 127.0.0.1, whose printed output is kept so a test can read the email codes it sends, as a user reads the mail.
 */
public class EmailCodeBackend extends ExternalResource {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Override
    protected void before() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }
        }, true, "UTF-8"));
        SettingsStore.getInstance().logout();
        ModelConfigurator.init();
        ModelConfigurator.configure();
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
    }

    @Override
    protected void after() {
        BackendServer.stop();
        System.setOut(stdout);
    }

    /** The last code the backend sent to this email, or null. */
    public String codeFor(String email) {
        Matcher m = Pattern.compile("verification code for " + email + ": (\\d+)").matcher(printed.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
