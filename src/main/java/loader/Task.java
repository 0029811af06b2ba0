package loader;

/**
 * A role of DelegatingAdapter that has no method of its own.
 */
public interface Task {
}
