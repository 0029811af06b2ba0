package storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the tables of a new database.
 */
public interface OpenCallback {
    /**
     * FrameworkOpenHelper hands its own onCreate straight to this, so it runs only for a new
     * database file.
     */
    void onCreate(SQLiteDatabase database);
}
