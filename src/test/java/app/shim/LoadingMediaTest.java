/*
 * Robolectric tests cover media loading helpers. They check ValueSupplier's fallback and retry
 * rules for load errors, network time sync through TimeSync against a local SntpServer, clocks,
 * and priority mapping. They also exercise DelegatingAdapter wrapped around a pump, a MediaCodec,
 * a VideoRenderer or no delegate, each in its own role. TimeSync state is static, and the
 * network-time test sets host, port and initialized itself, so its steps must run in order.
 * RecordingCodec shadows MediaCodec to keep what Robolectric's codec would discard.
 */
package app.shim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import app.analytics.ValueSupplier;

import com.google.android.gms.internal.ads.MC;
import com.google.android.gms.internal.ads.Q2;
import com.google.android.gms.internal.measurement.L1_2;

import datasource.BlockedRequestException;
import datasource.HttpStatusException;
import datasource.ReasonedException;
import dispatch.EventDispatcher;
import drm.SessionManager;
import drm.SessionReference;
import errors.LoadErrorInfo;
import loading.LoadPump;
import media.FlagSet;
import media.MalformedDataException;
import media.MediaEntry;
import media.TrackFormat;
import sntp.SntpServer;
import sntp.TimeSync;
import upstream.LoadRunner;
import video.VideoRenderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class LoadingMediaTest {
    @Test
    public void fallbackFollowsStatusAndAvailability() {
        // A 404; the lambdas below state which fallback types are available.
        LoadErrorInfo notFound = new LoadErrorInfo(new HttpStatusException(404), 1);
        Q2 first = ValueSupplier.getFallback(type -> true, notFound);
        // With every type available, a 404 gets type 1 for 300000 ms.
        assertEquals(300000L, first.duration);
        assertEquals(1, first.type);
        // Only type 2 is available here, and a 503 gets it for 60000 ms.
        Q2 second = ValueSupplier.getFallback(type -> type == 2, new LoadErrorInfo(new HttpStatusException(503), 1));
        assertEquals(60000L, second.duration);
        assertEquals(2, second.type);
        // No available type means no fallback, even for a 404.
        assertNull(ValueSupplier.getFallback(type -> false, notFound));
        // A 401 or a non-HTTP IOException gets no fallback.
        assertNull(ValueSupplier.getFallback(type -> true, new LoadErrorInfo(new HttpStatusException(401), 1)));
        assertNull(ValueSupplier.getFallback(type -> true, new LoadErrorInfo(new IOException(), 1)));
    }

    @Test
    public void retryDelayGrowsUntilCappedAndSomeErrorsNeverRetry() {
        // The delay rises with the second argument: 1 gives 0 ms, 3 gives 2000 ms, and 9 stops at
        // the 5000 ms cap.
        assertEquals(0L, ValueSupplier.getRetryDelay(new LoadErrorInfo(new IOException(), 1)));
        assertEquals(2000L, ValueSupplier.getRetryDelay(new LoadErrorInfo(new IOException(), 3)));
        assertEquals(5000L, ValueSupplier.getRetryDelay(new LoadErrorInfo(new IOException(), 9)));
        // Malformed data, a missing file, a blocked request, an unexpected load failure and an
        // IOException caused by a ReasonedException with 2008 all get Long.MIN_VALUE + 1 instead
        // of a delay.
        for (IOException never : new IOException[] {new MalformedDataException(), new FileNotFoundException(),
                new BlockedRequestException(), new loading.UnexpectedLoadException(),
                new IOException(new ReasonedException(2008))}) {
            assertEquals(-9223372036854775807L, ValueSupplier.getRetryDelay(new LoadErrorInfo(never, 2)));
        }
        // A ReasonedException with 2001 still gets an ordinary delay, 1000 ms for the value 2.
        assertEquals(1000L, ValueSupplier.getRetryDelay(new LoadErrorInfo(new ReasonedException(2001), 2)));
    }

    @Test
    public void networkTimeLetsTheLoadGoOn() throws IOException {
        // The pump's output records the outcome, either an error or an offset, for the checks
        // below.
        LoadPump pump = new LoadPump();
        DelegatingAdapter callback = new DelegatingAdapter(pump, 0);
        // Static settings: a loopback host and a cleared initialized flag, so this test starts
        // with no sync.
        TimeSync.host = "127.0.0.1";
        TimeSync.initialized = false;
        // With no sync done, completing the load records an error caused by
        // ConcurrentModificationException instead of an offset.
        callback.onLoadCompleted(null, 1L, 0L);
        assertTrue(pump.output.error.getCause() instanceof ConcurrentModificationException);

        // The server is closed at once, so nothing listens on its port and the refresh below must
        // fail.
        try (SntpServer closed = new SntpServer(0)) {
            TimeSync.port = closed.port();
        }
        assertThrows(IOException.class, ValueSupplier.KIND_ZERO::refresh);
        // A failed refresh leaves the flag cleared.
        assertFalse(TimeSync.initialized);

        // This server answers with a clock 3600000 ms ahead, and refresh must measure that offset
        // to within a second.
        try (SntpServer server = new SntpServer(3_600_000L)) {
            TimeSync.port = server.port();
            ValueSupplier.KIND_ZERO.refresh();
        }
        assertTrue(Math.abs(TimeSync.timeOffset - 3_600_000L) < 1000);
        // Initialised: no second query reaches the closed server.
        ValueSupplier.KIND_ZERO.refresh();
        // Once synced, completing the load hands the measured offset to the pump.
        callback.onLoadCompleted(null, 2L, 0L);
        assertEquals(TimeSync.timeOffset, (long) pump.output.offset);

        IOException error = new IOException("lost");
        // A load error is passed on to the pump, and the default action is returned.
        assertSame(LoadRunner.DEFAULT_ACTION, callback.onLoadError(null, 3L, 0L, error, 1));
        assertSame(error, pump.output.error);
    }

    @Test
    public void clocksPrioritiesAndEmptySegments() {
        // Kind 21 reads elapsed real time and KIND_ONE reads wall-clock time, each within a second
        // of the platform value.
        ValueSupplier uptime = new ValueSupplier(21);
        assertTrue(Math.abs(uptime.currentTime() - SystemClock.elapsedRealtime()) < 1000);
        assertTrue(Math.abs(ValueSupplier.KIND_ONE.currentTime() - System.currentTimeMillis()) < 1000);
        // mapPriority turns 7 into 6 and 2 into 3.
        assertEquals(6, uptime.mapPriority(7));
        assertEquals(3, uptime.mapPriority(2));
        // The segment iterator is empty: next returns false, and reading the delay or the elapsed
        // time throws.
        assertFalse(uptime.next());
        assertThrows(NoSuchElementException.class, uptime::getDelay);
        assertThrows(NoSuchElementException.class, uptime::getElapsedTime);
    }

    @Test
    public void imageSupportFollowsMimeAndPlatform() {
        // Kind 0, given a TrackFormat, answers format support from its MIME type.
        DelegatingAdapter images = new DelegatingAdapter(0);
        // A null or non-image MIME type gets 0.
        assertEquals(0, images.getFormatSupport(new TrackFormat(null)));
        assertEquals(0, images.getFormatSupport(new TrackFormat("video/avc")));
        // PNG, HEIC and AVIF get 4 on this Robolectric platform, while GIF gets only 1.
        assertEquals(4, images.getFormatSupport(new TrackFormat("image/png")));
        assertEquals(4, images.getFormatSupport(new TrackFormat("image/heic")));
        assertEquals(4, images.getFormatSupport(new TrackFormat("image/avif")));
        assertEquals(1, images.getFormatSupport(new TrackFormat("image/gif")));
    }

    /** Keeps what reaches the codec's secure queue and parameters, which Robolectric drops. */
    @Implements(MediaCodec.class)
    public static class RecordingCodec extends ShadowMediaCodec {
        /**
         * Static, so it outlives a single codec; only codecInputReachesTheCodec installs this
         * shadow, and its checks assume the list starts empty.
         */
        static final List<Object> received = new ArrayList<>();

        @Implementation
        protected void native_queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info,
                                                     long timeUs, int flags) {
            // Keeps the CryptoInfo object itself, so the test can check identity.
            received.add(info);
        }

        @Implementation
        protected void setParameters(String[] keys, Object[] values) {
            // Records only the first key and value, which is all the bitrate check sends.
            received.add(keys[0] + "=" + values[0]);
        }
    }

    @Test
    @Config(shadows = RecordingCodec.class)
    public void codecInputReachesTheCodec() throws IOException {
        // A decoder whose handler copies each input buffer to the output, using 16-byte buffers.
        ShadowMediaCodec.addDecoder("copy.decoder",
                new ShadowMediaCodec.CodecConfig(16, 16, (input, output) -> output.put(input)));
        MediaCodec codec = MediaCodec.createByCodecName("copy.decoder");
        codec.configure(MediaFormat.createAudioFormat("audio/raw", 44100, 1), null, null, 0);
        codec.start();
        // Kind 0 over a MediaCodec forwards queue and parameter calls to the codec.
        DelegatingAdapter input = new DelegatingAdapter(codec, 0);
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(new byte[] {1, 2, 3});
        // Queues the buffer just filled; the copy decoder turns it into a 3-byte output whose last
        // byte is 3.
        input.queueBuffer(index, 3, 10L, 0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int output = codec.dequeueOutputBuffer(info, 0);
        // The first answer is the output format.
        if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            output = codec.dequeueOutputBuffer(info, 0);
        }
        assertEquals(3, info.size);
        assertEquals(3, codec.getOutputBuffer(output).get(2));

        MediaCodec.CryptoInfo crypto = new MediaCodec.CryptoInfo();
        // MC wraps the CryptoInfo, and the shadow must receive that same object.
        input.queueSecureBuffer(codec.dequeueInputBuffer(0), new MC(crypto), 20L, 0);
        Bundle parameters = new Bundle();
        parameters.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, 64000);
        // The Bundle entry reaches setParameters as the key "video-bitrate" with the value 64000.
        input.setParameters(parameters);
        assertSame(crypto, RecordingCodec.received.get(0));
        assertEquals("video-bitrate=64000", RecordingCodec.received.get(1));
    }

    @Test
    public void framesAreReportedAndCounted() {
        List<Object> told = new ArrayList<>();
        // Events are posted to the main looper, so the listener runs only when that looper is
        // idled.
        EventDispatcher dispatcher = new EventDispatcher(new Handler(Looper.getMainLooper()),
                (surface, renderTimeMs) -> told.add(surface));
        VideoRenderer renderer = new VideoRenderer(dispatcher);
        DelegatingAdapter frames = new DelegatingAdapter(renderer, 0);
        // With no output surface, rendering throws and the first-frame flag stays false.
        assertThrows(NullPointerException.class, frames::renderSurface);
        assertFalse(renderer.firstFrameRendered);

        renderer.outputSurface = new Surface(new SurfaceTexture(1));
        frames.renderSurface();
        assertTrue(renderer.firstFrameRendered);
        // Runs the posted report, so told receives the surface.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(renderer.outputSurface, told.get(0));

        // This dispatcher has no handler or listener; rendering still sets the flag, but nothing
        // is told.
        VideoRenderer silent = new VideoRenderer(new EventDispatcher(null, null));
        silent.outputSurface = renderer.outputSurface;
        new DelegatingAdapter(silent, 0).renderSurface();
        assertTrue(silent.firstFrameRendered);

        // After startPlayback, the counts show one rendered frame and none dropped.
        frames.startPlayback();
        assertEquals(0, renderer.droppedCount);
        assertEquals(1, renderer.renderedCount);
        // Releases the surface made for this test.
        renderer.outputSurface.release();
    }

    @Test
    public void flagsSessionsAndDrm() {
        DelegatingAdapter flags = new DelegatingAdapter(0);
        // Sets bit 3; clearing bit 1, which was never set, leaves only 1 << 3.
        flags.dispatchIndex(3, true);
        flags.dispatchIndex(1, false);
        assertEquals(1 << 3, ((FlagSet) flags.delegate).flags);
        // Empty data gives SessionReference.EMPTY, while null data throws.
        assertSame(SessionReference.EMPTY, flags.getResults(new MediaEntry(new byte[0])));
        assertThrows(NullPointerException.class, () -> flags.getResults(new MediaEntry(null)));
        L1_2 source = new L1_2();
        // The manager keeps the given source, has callbacks of kind 26 and holds no sessions yet.
        SessionManager manager = DelegatingAdapter.createSessionManager(source);
        assertSame(source, manager.source);
        assertEquals(26, manager.callbacks.kind);
        assertTrue(manager.sessions.isEmpty());
    }
}
