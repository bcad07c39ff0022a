package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking file download for background threads (the callers run it inside Rx chains).
 */
public final class Downloader {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Saves the body of url into dest, making dest's folder if needed. Returns false when the
     * request fails or answers an error; a partly written file is then removed.
     */
    public static boolean download(String url, File dest) {
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = response.body().byteStream();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Streams.close(out);
            out = null;
            dest.delete();
            return false;
        } finally {
            Streams.close(in, out, response);
        }
    }
}
