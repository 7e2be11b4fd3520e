/*
 * Keeps downgrade bookkeeping for one key prefix. A stored downgrade level is restored from saved
 * preferences only when its saved time is under three hours old; otherwise the stored time and
 * level are erased. isDowngrading reads the state from the config's core, not from these fields.
 */
package com.bytedance.applog;

public class DowngradeState {

    // downgrade intervals
    public static final long[][] downgradeLevels = new long[][]{
            {    120000, 0, 12},
            {    120000, 5,  1},
            {    240000, 5,  1},
            {    480000, 4,  1},
            {    960000, 2,  1}
    };

    public long lastCheckMillis;
    public long downgradeWindowMillis;
    public int downgradeCount;
    public int retryCount;
    public AppConfig config;
    public String prefix;
    public int downgradeIndex;

    public DowngradeState(String prefix, AppConfig config) {
        this.config = config;
        this.prefix = prefix;
        downgradeIndex = 0;

        // An absent time reads as 0, so the elapsed time far exceeds three hours and the keys are
        // cleared.
        long lastDowngradeMillis = this.config.prefs.getLong(
                StringHelper.join(new StringBuilder(), this.prefix, "downgrade_time"), 0L);
        // a stored downgrade level is only restored within three hours
        if ((System.currentTimeMillis() - lastDowngradeMillis) < 3 * 3600 * 1000) {
            downgradeIndex = this.config.prefs.getInt(this.prefix + "downgrade_index", 0);
        } else {
            // Both keys go together, so a later object with this prefix starts again at level 0.
            this.config.prefs.edit().remove(this.prefix + "downgrade_time").remove(this.prefix + "downgrade_index")
                    .apply();
        }
    }

    public final boolean isDowngrading() {
        return config.core.isDowngradeActive();
    }

}
