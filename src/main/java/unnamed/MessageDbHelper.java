/*
 * Opens the SQLite file "elp_msg.db" at schema version 1, whose table msg keys each expireTime by
 * a unique workId; upgrades and downgrades leave the schema unchanged.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

    public MessageDbHelper(Context context) {
        super(context, "elp_msg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // workId is the primary key, so an insert that repeats an existing workId breaks the
        // unique constraint.
        db.execSQL("CREATE TABLE msg (workId TEXT PRIMARY KEY,expireTime INTEGER )");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
