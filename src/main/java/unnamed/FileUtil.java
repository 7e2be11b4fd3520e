/*
 * Reads a UTF-8 text file given by directory and file name and joins its lines into one string, or
 * returns null if the file does not exist.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtil {
    public static String readFileAsString(String dir, String filename) {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(dir, filename);
            if (file.exists()) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with no separator: a
                    // file holding "a\nb" gives "ab".
                    result.append(line);
                }
            } else {
                return null;
            }
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // After an IOException the lines read so far are returned, which may be an empty string.
        return result.toString();
    }
}
