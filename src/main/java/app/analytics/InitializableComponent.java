/*
 * Guards a one-time setup step for components held by a shared container: constructing one adds
 * one to the container's component count, and initialize, when doInitialize returns false, adds
 * one to its initialized count and sets the flag that checkInitialized demands.
 */
package app.analytics;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ServiceContainer serviceContainer) {
        super(serviceContainer);
        this.container.componentCount = this.container.componentCount + 1;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    // A true result skips marking this component as initialized here.
    public abstract boolean doInitialize();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!doInitialize()) {
            ((ServiceContainer) this.container).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
