package loading;

import java.io.IOException;

import sntp.TimeSync;

/**
 * Hands the network time offset on to its output once the time load has completed.
 */
public final class LoadPump {
    public final Output output = new Output();

    /**
     * Takes TimeSync's valueLock, the lock its writers of timeOffset must also hold, since a plain
     * long may be written in two halves. Before any sync this hands on 0.
     */
    public void proceed() {
        synchronized (TimeSync.valueLock) {
            output.offset = TimeSync.timeOffset;
        }
    }

    /**
     * Receives the offset, or the error that ended the load.
     */
    public static final class Output {
        /**
         * Stays null until proceed runs.
         */
        public Long offset;
        public IOException error;

        public void fail(IOException error) {
            this.error = error;
        }
    }
}
