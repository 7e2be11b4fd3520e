// Stand-in for the Cocos engine's Cocos2dxLocalStorage (org.cocos2dx.lib, shipped with the engine): the game's
// localStorage as key/value rows in a SQLite table, with parameterised SQL.
package org.cocos2dx.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The engine's class also has clear, getLength and getKey; this one has only set, get and remove.
 */
public class Cocos2dxLocalStorage {
    private static final String DATABASE_NAME = "cocos_local_storage.db";
    private static final String TABLE_NAME = "data";
    private static SQLiteDatabase database;

    public static boolean init(Context context) {
        try {
            database = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (key TEXT PRIMARY KEY, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setItem(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static String getItem(String key) {
        try (Cursor cursor = database.rawQuery("SELECT value FROM " + TABLE_NAME + " WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static void removeItem(String key) {
        database.delete(TABLE_NAME, "key = ?", new String[]{key});
    }
}
