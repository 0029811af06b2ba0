package datasource;

import java.io.IOException;

/**
 * An IOException with a numeric reason.
 */
public class ReasonedException extends IOException {
    public static final int DEFAULT_REASON = 2000;
    public final int reason;

    public ReasonedException(int reason) {
        this.reason = reason;
    }
}
