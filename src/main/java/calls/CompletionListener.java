package calls;

/**
 * A role of DelegatingAdapter that has no method of its own.
 */
public interface CompletionListener {
}
