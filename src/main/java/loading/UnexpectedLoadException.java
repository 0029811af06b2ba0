/*
 * An IOException subtype that adds no fields or constructors of its own.
 */
package loading;

import java.io.IOException;

public final class UnexpectedLoadException extends IOException {
}
