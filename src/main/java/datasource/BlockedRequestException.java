/*
 * An IOException with no fields, message or behaviour of its own.
 */
package datasource;

import java.io.IOException;

public final class BlockedRequestException extends IOException {
}
