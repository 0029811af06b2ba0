/*
 * Holds the PreferenceStore that the repository works through, in a final field.
 */
package session;

import store.PreferenceStore;

public final class SessionRepository {
    public final PreferenceStore store;

    public SessionRepository(PreferenceStore store) {
        this.store = store;
    }
}
