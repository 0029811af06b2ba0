/*
 * Supplies three logging channels, at verbose, debug and error priority. Every message goes
 * through Log.println with the tag that getTag returns.
 */
package app.analytics;

import android.util.Log;

/**
 * The container's logger; each channel writes to android.util.Log under getTag().
 */
public final class ServiceComponents extends InitializableComponent {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    /**
     * Despite its name, this is the error-priority channel, and ServiceTask reports failures
     * through it.
     */
    public final Channel logger = new Channel(Log.ERROR);

    public ServiceComponents(ServiceContainer container) {
        super(container);
    }

    public String getTag() {
        return "Analytics";
    }

    @Override
    public boolean doInitialize() {
        return false;
    }

    public final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, getTag(), message);
        }

        public void logValue(Object value, String message) {
            // For example, logValue(5, "count") logs "count: 5".
            log(message + ": " + value);
        }

        public void error(Throwable error, String message) {
            // The stack trace goes on the lines after the message, in the same log entry.
            log(message + "\n" + Log.getStackTraceString(error));
        }
    }
}
