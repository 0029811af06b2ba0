/*
 * Puts a platform SQLiteOpenHelper behind the OpenHelper interface, whose getWritableDatabase the
 * inherited method satisfies. Table creation is passed on to an OpenCallback.
 */
package framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import helper.OpenHelper;
import storage.OpenCallback;

/**
 * Opens the named SQLite database through the platform's helper, at version 1.
 */
public final class FrameworkOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final OpenCallback callback;

    public FrameworkOpenHelper(Context context, String name, OpenCallback callback, boolean noBackupDirectory) {
        // With noBackupDirectory set, the database is opened by absolute path under the no-backup
        // files directory. Otherwise the bare name is used, which the platform resolves in its
        // default database location.
        super(context, noBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null, 1);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        callback.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
