/*
 * Pairs the clock used for scheduling with a map from each transport Priority to its
 * PriorityConfig, both set at construction.
 */
package scheduling;

import java.util.Map;

import time.TimeSource;
import transport.Priority;

public final class SchedulerSettings {
    public final TimeSource clock;
    public final Map<Priority, PriorityConfig> configs;

    public SchedulerSettings(TimeSource clock, Map<Priority, PriorityConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
