/*
 * Supplies a single flag value as an untyped Object on request.
 */
package app.analytics;

public interface FlagValueSource {
    Object getValue();
}
