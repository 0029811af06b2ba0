/*
 * Callback that is handed the current Binding, or is told to disable.
 */
package bridge;

import provider.Binding;

public interface BridgeListener {
    void setListener(Binding current);

    void disable();
}
