/*
 * Holds a component's fields as given and keeps the caller's Set objects themselves, so later
 * changes to those sets show through. WrappingFactory.get calls the stored factory on every call,
 * while LazyProvider can wrap a factory so the instance is built only once.
 */
package di;

import java.util.Set;

import inject.InstanceProvider;

/**
 * One component of a registrar: what it provides and needs, and the factory of its instance.
 */
public final class ComponentSpec {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final InstanceProvider factory;
    public final Set publishedEvents;

    public ComponentSpec(String name, Set providedInterfaces, Set dependencies, int instantiation, int type,
                         InstanceProvider factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
