package app.analytics;

import android.content.Context;

/**
 * Set when the analytics part starts; until then flags read as their defaults.
 */
public final class FlagEnvironment {
    /**
     * This is volatile so that a read on another thread sees the context once it is set.
     */
    public static volatile Context instance;
}
