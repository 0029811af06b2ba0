/*
 * An empty final class, with no fields or methods.
 */
package collection;

public final class BasicStore {
}
