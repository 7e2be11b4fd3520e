package com.xmiles.sceneadsdk.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics cache: events are stored pending, marked uploading while a batch is out,
 * marked uploaded when the server took it, and uploaded rows are deleted.
 */
public final class StatRepository {
    private static final StatRepository INSTANCE = new StatRepository();
    /**
     * volatile for the double-checked lock in getDatabase.
     */
    private static volatile StatDatabase database;

    private StatRepository() {
    }

    public static StatRepository getInstance() {
        return INSTANCE;
    }

    public static StatDatabase getDatabase() {
        if (database == null) {
            synchronized (StatRepository.class) {
                if (database == null) {
                    // SceneAdSdk.getApplication() must be set before the first cache call; the
                    // file itself is opened by the first db() call.
                    database = Room.databaseBuilder(SceneAdSdk.getApplication(), StatDatabase.class, StatDatabase.NAME)
                            .build();
                }
            }
        }
        return database;
    }

    private static SupportSQLiteDatabase db() {
        return getDatabase().getOpenHelper().getWritableDatabase();
    }

    public void insert(Stat stat) {
        // A known sessionId replaces that row, flags included. A null sessionId fails the NOT NULL
        // constraint.
        db().execSQL("INSERT OR REPLACE INTO stat (sessionId, eventName, content, statCacheTime, uploadEnable, uploadSuccess)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{stat.sessionId, stat.eventName, stat.content,
                stat.statCacheTime, stat.uploadEnable ? 1 : 0, stat.uploadSuccess ? 1 : 0});
    }

    /** Events waiting for upload (not in a batch, not uploaded), oldest first. */
    public List<Stat> queryPending() {
        List<Stat> stats = new ArrayList<>();
        // Only four columns are read, so the returned flags stay false, which matches the filter.
        try (Cursor c = db().query("SELECT sessionId, eventName, content, statCacheTime FROM stat"
                + " WHERE uploadEnable = ? AND uploadSuccess = ? ORDER BY statCacheTime", new Object[]{0, 0})) {
            while (c.moveToNext()) {
                Stat stat = new Stat();
                stat.sessionId = c.getString(0);
                stat.eventName = c.getString(1);
                stat.content = c.getString(2);
                stat.statCacheTime = c.getLong(3);
                stats.add(stat);
            }
        }
        return stats;
    }

    public int countPending() {
        try (Cursor c = db().query("SELECT COUNT(*) FROM stat WHERE uploadEnable = ? AND uploadSuccess = ?",
                new Object[]{0, 0})) {
            // When no row is read, the count is 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Runs one UPDATE per id, with no transaction. If it stops midway, the rest stay pending and
     * go out in a later batch. An empty list does nothing.
     */
    public void markUploading(List<String> sessionIds) {
        for (String id : sessionIds) {
            db().execSQL("UPDATE stat SET uploadEnable = ? WHERE sessionId = ?", new Object[]{1, id});
        }
    }

    public void markUploaded(List<String> sessionIds) {
        for (String id : sessionIds) {
            db().execSQL("UPDATE stat SET uploadSuccess = ? WHERE sessionId = ?", new Object[]{1, id});
        }
    }

    /** Batches that never came back go back to pending. */
    public void resetUploading() {
        // Rows already uploaded keep their flags, so they are not sent twice.
        db().execSQL("UPDATE stat SET uploadEnable = ? WHERE uploadEnable = ? AND uploadSuccess = ?", new Object[]{0, 1, 0});
    }

    public void deleteUploaded() {
        // Deletes by uploadSuccess alone, whatever uploadEnable holds.
        db().execSQL("DELETE FROM stat WHERE uploadSuccess = ?", new Object[]{1});
    }
}
