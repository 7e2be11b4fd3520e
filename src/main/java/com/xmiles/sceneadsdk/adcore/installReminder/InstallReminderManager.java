package com.xmiles.sceneadsdk.adcore.installReminder;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The downloaded apps not installed yet, by package, for a reminder to install them. */
public final class InstallReminderManager {
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();
    /**
     * A ConcurrentHashMap takes no null key, so a null package name makes put and remove throw.
     */
    private final Map<String, InstallAppData> pending = new ConcurrentHashMap<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app when its APK is there and it is not installed; forgets it otherwise. */
    public void scan(InstallAppData data) {
        // A null path, a folder or a missing file all count as not downloaded.
        boolean downloaded = data.getFilePath() != null && new File(data.getFilePath()).isFile();
        // An app installed since its download drops out on the next scan, so the reminder does not
        // ask for it again.
        if (downloaded && !AppUtils.isAppInstalled(SceneAdSdk.getApplication(), data.getPackageName())) {
            pending.put(data.getPackageName(), data);
        } else {
            pending.remove(data.getPackageName());
        }
    }
}
