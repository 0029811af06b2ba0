package configuration;

import android.content.Context;

import storage.OpenCallback;

/**
 * What a database helper opens: the database's name, and whether it lives in the no-backup
 * directory.
 */
public final class OpenConfiguration {
    public final Context context;
    public final String name;
    public final OpenCallback callback;
    public final boolean noBackupDirectory;

    public OpenConfiguration(Context context, String name, OpenCallback callback, boolean noBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackupDirectory = noBackupDirectory;
    }
}
