/*
 * The two kinds of consent: ad storage and analytics storage.
 */
package analytics;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
