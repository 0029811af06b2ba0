package config;

/**
 * Analytics settings given by the caller; enabled is null when none was given.
 */
public final class Options {
    public final Boolean enabled;

    public Options(Boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasOverride() {
        // False only for null. An explicit false still overrides the stored state.
        return enabled != null;
    }
}
