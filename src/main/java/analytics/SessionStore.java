/*
 * Persists session values in the private SharedPreferences file named analytics, each through a
 * typed Value with a key and a default. Value is an inner class that reads preferences only when
 * called. That is why the field initialisers can build Values before the constructor assigns
 * preferences.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.InitializableComponent;
import app.analytics.ServiceContainer;

/**
 * Session state, kept in the app's SharedPreferences.
 */
public class SessionStore extends InitializableComponent {
    private final SharedPreferences preferences;
    /**
     * The default is 1,800,000, in the same unit as the times passed to hasSessionTimedOut.
     */
    public final Value<Long> sessionTimeout = new Value<>("session_timeout", 1800000L);
    public final Value<Long> lastActiveTime = new Value<>("last_active_time", 0L);
    public final Value<Long> sessionId = new Value<>("session_id", 0L);
    public final Value<Boolean> needsNewSession = new Value<>("needs_new_session", false);
    public final Value<String> firstOpenReferrer = new Value<>("first_open_referrer", null);

    public SessionStore(ServiceContainer container) {
        super(container);
        preferences = container.context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    public boolean hasSessionTimedOut(long now) {
        // The comparison is strictly greater. With the defaults, lastActive 0 and now 1,800,000 is
        // not timed out, but now 1,800,001 is.
        return now - lastActiveTime.get() > sessionTimeout.get();
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    /**
     * One stored value; a null set removes it, so get() gives the default again.
     */
    public class Value<T> {
        private final String key;
        private final T defaultValue;

        public Value(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public T get() {
            Object value = preferences.getAll().get(key);
            // This is an unchecked cast, so a value stored under another type fails only where the
            // caller uses it.
            return value == null ? defaultValue : (T) value;
        }

        public void set(T value) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                // Only Long, Boolean and String are supported. Any other type throws
                // ClassCastException here, before apply, so nothing is written.
                editor.putString(key, (String) value);
            }
            editor.apply();
        }
    }
}
