/*
 * Three transport priorities; their declaration order fixes their ordinal values.
 */
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
