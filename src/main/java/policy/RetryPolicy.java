package policy;

/**
 * Marks a load retry policy; its rules are ValueSupplier's static getFallback and getRetryDelay.
 */
public interface RetryPolicy {
}
