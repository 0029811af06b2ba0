package di;

import inject.InstanceProvider;

/**
 * Gives the instance of the wrapped component's own factory, under the component's name.
 */
public final class WrappingFactory implements InstanceProvider {
    public final int kind;
    public final String name;
    public final ComponentSpec component;

    public WrappingFactory(int kind, String name, ComponentSpec component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object get() {
        // kind and name play no part here. Each call goes to the component's factory, so a new
        // instance comes back unless that factory caches.
        return component.factory.get();
    }
}
