/*
 * Builds an OpenHelper from an OpenConfiguration that the caller supplies.
 */
package helper;

public interface HelperFactory {
    OpenHelper createInstance(configuration.OpenConfiguration configuration);
}
