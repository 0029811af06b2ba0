/*
 * Shares one SessionReference instance with no fields, as EMPTY.
 */
package drm;

public final class SessionReference {
    public static final SessionReference EMPTY = new SessionReference();
}
