/*
 * Wraps one untyped data object in a final field.
 */
package media;

public final class MediaEntry {
    public final Object data;

    public MediaEntry(Object data) {
        this.data = data;
    }
}
