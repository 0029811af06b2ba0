package tasks;

/**
 * Work whose task an adapter's onComplete finishes.
 */
public final class PendingTask {
    public final Completion task = new Completion();

    public static final class Completion {
        /**
         * volatile, so a completion set on one thread is seen by readers on others without a lock.
         */
        public volatile boolean completed;

        public void complete() {
            // Only ever moves from false to true; calling it again changes nothing.
            completed = true;
        }
    }
}
