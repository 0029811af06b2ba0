package scheduling;

import java.util.Set;

/**
 * When jobs of one priority run: delays in milliseconds and the device states they wait for.
 */
public final class PriorityConfig {
    /**
     * Both are in milliseconds; nothing here checks that delay is at most maxDelay.
     */
    public final long delay;
    public final long maxDelay;
    public final Set<DeviceStateFlag> flags;

    public PriorityConfig(long delay, long maxDelay, Set<DeviceStateFlag> flags) {
        this.delay = delay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }
}
