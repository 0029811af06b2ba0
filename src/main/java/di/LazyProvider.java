package di;

import inject.InstanceProvider;

/**
 * Makes its instance on the first get() and gives that same one after.
 */
public final class LazyProvider implements InstanceProvider {
    private final InstanceProvider source;
    /**
     * volatile so the unlocked first check sees a fully built instance.
     */
    private volatile Object instance;

    public LazyProvider(InstanceProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        if (instance == null) {
            synchronized (this) {
                // Checked again under the lock, so two first callers make only one instance.
                if (instance == null) {
                    // If source returns null, every later get() calls it again.
                    instance = source.get();
                }
            }
        }
        return instance;
    }
}
