package timing;

/**
 * The analytics clock; its callers read the system clocks directly.
 */
public final class ClockSource {
}
