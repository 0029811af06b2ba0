/*
 * Holds one Application reference in a final field, the same shape as AppHolder.
 */
package provider;

import android.app.Application;

public final class ApplicationScope {
    public final Application application;

    public ApplicationScope(Application application) {
        this.application = application;
    }
}
