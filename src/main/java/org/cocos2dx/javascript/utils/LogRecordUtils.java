package org.cocos2dx.javascript.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the game's log lines to a file in the app's files directory.
 */
public class LogRecordUtils {

    /**
     * Synchronized on the class so lines from different threads never interleave. An IOException
     * only loses that one line.
     */
    public static synchronized void record(Context context, String tag, String content) {
        File file = new File(context.getFilesDir(), "cocos_log.txt");
        // Locale.US keeps the digits ASCII. The time is in the device's time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
