package selection;

/**
 * Tells which fallback types the caller can use.
 */
public interface FallbackOptions {
    boolean isAvailable(int type);
}
