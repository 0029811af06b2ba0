/*
 * A marker with no methods, used as the source type in LoadCallback.
 */
package upstream;

public interface Loadable {
}
