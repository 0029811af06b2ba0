/*
 * An IOException carrying an HTTP status; status 404 gives the message "Response code: 404".
 */
package datasource;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int responseCode;

    public HttpStatusException(int responseCode) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
    }
}
