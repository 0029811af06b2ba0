/*
 * An IOException subtype that adds nothing beyond its own distinct type.
 */
package media;

import java.io.IOException;

public final class MalformedDataException extends IOException {
}
