package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    /**
     * Returns null when the file is missing or reading throws. It decodes with the default
     * charset, while writeFile writes UTF-8. It reads available() bytes in a single read call.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;

        String content = null;
        FileInputStream fis = null;

        try {
            StringBuilder builder = new StringBuilder();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            content = builder.append(new String(buffer)).toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.close(fis);
        }

        return content;
    }

    /**
     * FileOutputStream truncates existing content. The createNewFile result is ignored. A null
     * content throws NullPointerException, which is not caught.
     */
    public static void writeFile(String filePath, String content) {
        File file = new File(filePath);
        FileOutputStream fos = null;

        try {
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            fos.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Streams.close(fos);
        }
    }
}
