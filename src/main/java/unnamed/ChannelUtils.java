/*
 * Resolves the app's channel and caches it in the static channel field. ChannelReader is asked
 * first. If it returns nothing, the installed APK is scanned once for a META-INF entry whose name
 * starts with CHANNEL_PREFIX. The channel is the second underscore-separated part of that name,
 * kept only if it parses as an int and otherwise left as an empty string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取渠道的工具类
 */
public class ChannelUtils {

    private static final String CHANNEL_PREFIX = "xmiles-channel";
    /**
     * Null until findChannelEntry runs; after that it holds the last matching entry name or an
     * empty string.
     */
    private static String channelEntry;

    public static String channel;


    public static String getChannel(Context context) {


        // An empty cached value counts as not cached, so a failed lookup is retried on every call.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            //从apk中获取
            if (null == channelEntry) {
                findChannelEntry(context);
            }

            // For an entry "META-INF/<prefix>_123" the split gives "123"; a name with no
            // underscore leaves the channel empty.
            String[] channels = channelEntry.split("_");
            channel = "";
            if (channels.length >= 2) {
                channel = channels[1];
            }

            //判断渠道是否为数字
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }


        return channel;
    }

    /**
     * 查找保存渠道信息的文件的名字
     *
     * @param context Context
     */
    private synchronized static void findChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/" + CHANNEL_PREFIX)) {
                    // Matches keep overwriting, so when several entries match, the last one in
                    // enumeration order wins.
                    channelEntry = entryName;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Set to "" even after an IOException, so the split in getChannel never receives null.
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

}
