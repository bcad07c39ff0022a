package app.crash;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The handler XYApplication installs for uncaught exceptions writes the exception's stack trace to the
 * error stream, which is where its code writes it (it then ends the process, which a test can't follow).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void installedHandlerWritesTheException() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);

        PrintStream err = System.err;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setErr(new PrintStream(written, true));
        try {
            assertTrue(((CrashHandler) handler).handleException(new IllegalStateException("diary crashed")));
        } finally {
            System.setErr(err);
        }
        assertTrue(written.toString().contains("java.lang.IllegalStateException: diary crashed"));
    }
}
