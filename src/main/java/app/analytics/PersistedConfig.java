/*
 * Adds more stored values to the session store, in the same preferences file, so their keys must
 * not clash with the inherited ones. storeDisabled writes the flag that ServiceContainer.isEnabled
 * reads when no setting was given. BundleValue turns a Bundle into JSON text before storing it.
 */
package app.analytics;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The session store together with the stored state that an analytics reset clears.
 */
public final class PersistedConfig extends analytics.SessionStore {
    public final Value<Long> resetTimestamp = new Value<>("reset_timestamp", 0L);
    public final Value<String> storedToken = new Value<>("stored_token", null);
    public final Value<Long> lastVisitTime = new Value<>("last_visit_time", 0L);
    public final Value<Long> visitCount = new Value<>("visit_count", 0L);
    public final Value<String> pendingPayload = new Value<>("pending_payload", null);
    public final Value<Long> pendingTimestamp = new Value<>("pending_timestamp", 0L);
    public final BundleValue consentBundle = new BundleValue("consent_bundle");
    public final Value<Boolean> disabled = new Value<>("disabled", false);

    public PersistedConfig(ServiceContainer container) {
        super(container);
    }

    public void storeDisabled(boolean disabled) {
        this.disabled.set(disabled);
    }

    /**
     * Keeps a Bundle's entries as JSON text.
     */
    public final class BundleValue extends Value<String> {
        BundleValue(String key) {
            super(key, null);
        }

        public void store(Bundle bundle) {
            // A null Bundle removes the key, so get() returns null again.
            if (bundle == null) {
                set(null);
                return;
            }
            // Entries are copied into a map so that JSONObject can serialise them. For example, a
            // Bundle holding count=3 is stored as {"count":3}, and an empty Bundle as {}.
            Map<String, Object> entries = new HashMap<>();
            for (String key : bundle.keySet()) {
                entries.put(key, bundle.get(key));
            }
            set(new JSONObject(entries).toString());
        }
    }
}
