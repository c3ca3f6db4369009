/*
 * Replacement for livroandroid's IOUtils, written from the app's calls.
 */
package livroandroid.lib.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class IOUtils {

    private IOUtils() {
    }

    /** Replaces the file's content with the text, in UTF-8. */
    public static void writeString(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
