/*
 * Wraps one SharedPreferences instance in a final field for callers to read and write.
 */
package store;

import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
