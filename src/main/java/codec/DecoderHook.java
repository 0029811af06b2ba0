/*
 * A pair of hooks, one to prepare and one to release.
 */
package codec;

public interface DecoderHook {
    void prepare();

    void release();
}
