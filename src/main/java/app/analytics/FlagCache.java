/*
 * Resolves a named flag value, caching it per flag. An explicit storageOption wins outright, and
 * no flag environment means the default. The main thread only reads the value cached by the last
 * worker refresh. A worker-thread call re-reads the source of every registered flag into its
 * cache, then returns a fresh read of this flag's own source.
 */
package app.analytics;

public final class FlagCache {
    public static final Object LOCK = new Object();
    public final String name;
    public final Object defaultValue;
    public final FlagValueSource source;
    public final Object lock = new Object();
    public volatile Object cachedValue = null;

    public FlagCache(String name, Object defaultValue, FlagValueSource source) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.source = source;
    }

    public final Object getFlagValue(Object storageOption) {
        synchronized (lock) {
        }
        // A non-null storageOption is returned as is, and no refresh happens.
        if (storageOption != null) {
            return storageOption;
        } else if (FlagEnvironment.instance == null) {
            return defaultValue;
        } else {
            synchronized (FlagCache.LOCK) {
                // The main thread never triggers a refresh; before any worker refresh has run,
                // cachedValue is null and the default is returned.
                if (threads.ThreadChecks.isMainThread()) {
                    return cachedValue == null ? defaultValue : cachedValue;
                }
            }
            // Refresh the cached value of every registered flag.
            try {
                for (FlagCache flag : FlagRegistry.flags) {
                    if (threads.ThreadChecks.isMainThread()) {
                        throw new IllegalStateException(
                                "Refreshing flag cache must be done on a worker thread.");
                    }
                    Object value = null;
                    try {
                        if (flag.source != null) {
                            value = flag.source.getValue();
                        }
                    } catch (IllegalStateException ignored) {
                    }

                    synchronized (FlagCache.LOCK) {
                        flag.cachedValue = value;
                    }
                }
            } catch (SecurityException ignored) {
            }

            // The result comes from reading the source again, not from cachedValue. A null
            // returned by the source is passed back as null, not replaced by the default.
            if (source != null) {
                try {
                    return source.getValue();
                } catch (IllegalStateException ignored) {
                } catch (SecurityException ignored) {
                }
            }

            return defaultValue;
        }
    }
}
