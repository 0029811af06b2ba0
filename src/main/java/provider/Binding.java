package provider;

/**
 * The current binding that a listener adapter holds.
 */
public final class Binding {
}
