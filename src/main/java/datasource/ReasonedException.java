package datasource;

import java.io.IOException;

/**
 * An IOException with a numeric reason.
 */
public class ReasonedException extends IOException {
    public final int reason;

    /**
     * No message is set; the reason exists only in this field.
     */
    public ReasonedException(int reason) {
        this.reason = reason;
    }
}
