package callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each report, as its source, id and message, for the caller to read.
 */
public final class ErrorReporter {
    public final List<Object[]> reports = new ArrayList<>();

    public void report(Object source, String id, String message) {
        // Each report is a three-element array: source, id, message, in that order.
        reports.add(new Object[] {source, id, message});
    }
}
