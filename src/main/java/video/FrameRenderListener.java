/*
 * Two callbacks: one renders a surface and one starts playback.
 */
package video;

public interface FrameRenderListener {
    void renderSurface();

    void startPlayback();
}
