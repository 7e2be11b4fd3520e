package com.xmiles.sceneadsdk.keeplive;

/** Remembers whether this process was woken by the MobTech keep-alive service. */
public final class MobAppActiveListener {
    /**
     * Volatile, because the wake-up and the reads may come on different threads; once set, it
     * stays true for the process.
     */
    private static volatile boolean activeByMob;

    private MobAppActiveListener() {
    }

    /** Called when MobTech wakes the app. */
    public static void onActiveByMob() {
        activeByMob = true;
    }

    public static boolean isActiveByMob() {
        return activeByMob;
    }
}
