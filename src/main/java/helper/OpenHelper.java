/*
 * Anything that can hand out a writable SQLite database, as FrameworkOpenHelper does.
 */
package helper;

import android.database.sqlite.SQLiteDatabase;

public interface OpenHelper {
    SQLiteDatabase getWritableDatabase();
}
