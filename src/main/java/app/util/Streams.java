package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks.
 */
public final class Streams {

    /**
     * Closes each stream; null ones are skipped and a failing close is printed.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
