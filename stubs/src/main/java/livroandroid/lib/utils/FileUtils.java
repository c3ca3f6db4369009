/*
 * Replacement for livroandroid's FileUtils, written from the app's calls: files in the app's own
 * files folder.
 */
package livroandroid.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** Throws IOException when the file cannot be read, as when nothing was saved yet. */
    public static String readFile(Context context, String name, String charset) throws IOException {
        return new String(Files.readAllBytes(getFile(context, name).toPath()), charset);
    }
}
