package scheduling;

/**
 * A device state that a job waits for.
 */
public enum DeviceStateFlag {
    /**
     * The only state defined.
     */
    DEVICE_IDLE
}
