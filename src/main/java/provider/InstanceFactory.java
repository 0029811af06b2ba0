/*
 * Produces an object on demand through one untyped factory method.
 */
package provider;

public interface InstanceFactory {
    Object createInstance();
}
