package com.xmiles.sceneadsdk.statistics.cache.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's annotation processor would generate for StatDatabase (no processor runs here):
 * the open helper that creates the stat table, and the invalidation tracker.
 */
public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Written into room_master_table and passed as both identity hashes for Room to compare on
     * open; change it only together with the schema.
     */
    private static final String IDENTITY = "scenead_stat_cache_1";

    /**
     * Room.databaseBuilder finds this class by the name StatDatabase plus "_Impl", so renaming
     * either class breaks StatRepository.getDatabase.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // The columns mirror Stat's fields, with booleans stored as 0 or 1. sessionId is
                // the primary key, so a null id is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`sessionId` TEXT NOT NULL, `eventName` TEXT, "
                        + "`content` TEXT, `statCacheTime` INTEGER NOT NULL, `uploadEnable` INTEGER NOT NULL, "
                        + "`uploadSuccess` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads the identity hash from row 42.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY});
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Room needs mDatabase set and the tracker started before it serves queries or
                // sends change notices.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema passes, so a table that differs from the CREATE above is used as it
                // is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, IDENTITY, IDENTITY))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only TABLE is tracked; a table added to createAllTables must also be listed here to get
        // change notices.
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Empties the rows only; the table and the master row stay.
        db.execSQL("DELETE FROM `" + TABLE + "`");
    }
}
