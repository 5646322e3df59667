package app.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Text file helpers. They report I/O errors in the log instead of throwing.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Returns the whole text of the file, or "" when it does not exist or cannot be read.
     */
    public static String readText(File file) {
        if (!file.exists()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try (Reader reader = new FileReader(file)) {
            char[] buffer = new char[1024];
            int len;
            while ((len = reader.read(buffer)) > 0) {
                text.append(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Writes text to the file, after its current content when append is true.
     */
    public static void writeText(File file, String text, boolean append) {
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
