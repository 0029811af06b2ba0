package provider;

public final class StateMonitor {
    /**
     * A private lock object, so code that synchronizes on the monitor itself cannot block holders
     * of this lock.
     */
    public final Object lock = new Object();
    // Read and written under lock.
    public boolean active = true;
}
