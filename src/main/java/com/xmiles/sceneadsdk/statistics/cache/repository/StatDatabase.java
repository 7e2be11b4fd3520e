package com.xmiles.sceneadsdk.statistics.cache.repository;

import androidx.room.RoomDatabase;

/** The statistics cache's database: one table, stat. */
public abstract class StatDatabase extends RoomDatabase {
    static final String NAME = "scenead_stat_cache.db";
    /**
     * The same name is written out in StatRepository's SQL, so renaming it here alone breaks those
     * queries.
     */
    static final String TABLE = "stat";
}
