/*
 * Implements many unrelated roles in one adapter: the int kind fixed at construction names the
 * role, and the delegate field holds the object that role works on. Each interface or public
 * method casts delegate to the type its role expects, so calling a method meant for another role
 * throws ClassCastException, or NullPointerException once the delegate is null. Roles include
 * styling a native ad template and registering its paid-event listener, analytics session start
 * and timeout handling, a consent-source map that toString encodes, MediaCodec buffer queueing,
 * load callbacks, Messenger messaging, JSON serialization and image format support. The only
 * shared state is kind plus delegate, which setDelegate and clearDelegate can replace after
 * construction.
 */
package app.shim;

import adevents.AdEventSink;

import adlog.AdLog;

import adsdk.PaidEventListenerAdapter;

import analytics.ConsentSource;
import analytics.ConsentType;
import analytics.EventLogger;
import app.analytics.ServiceComponents;
import app.analytics.ServiceContainer;
import analytics.SessionStore;
import app.analytics.SessionTracker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;

import bridge.BridgeListener;

import cache.SizedCache;

import cachemap.LinkedCache;

import callbacks.CallbackRecord;
import callbacks.ErrorReporter;

import calls.CallError;
import calls.CompletionListener;
import calls.ErrorListener;
import calls.ResultListener;

import capabilities.Capabilities;

import codec.DecoderHook;

import codecqueue.BufferEnqueuer;

import collection.CompactMap;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.ads.MC;
import com.google.android.gms.internal.ads.Q2;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.measurement.L1_2;

import config.Options;

import di.LazyProvider;

import dispatch.EventDispatcher;

import drm.SessionManager;
import drm.SessionReference;

import events.EventConsumer;
import events.EventSource;

import inject.ValueProvider;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import json.EncoderConfig;
import json.JsonWriterContext;

import loader.Task;

import loading.LoadPump;

import media.AppHolder;
import media.FlagSet;
import media.MediaEntry;
import media.MimeCheck;
import media.TrackFormat;

import nativead.NativeAdController;

import provider.ApplicationScope;
import provider.Binding;
import provider.InstanceFactory;
import provider.StateMonitor;

import runnables.FrameRenderedTask;

import session.SessionRepository;

import store.PreferenceStore;

import styles.FontStyle;
import styles.TemplateStyle;
import styles.TextStyle;

import sntp.TimeSync;

import tasks.PendingTask;
import tasks.SuccessListener;

import templates.NativeTemplateStyle;

import timing.ClockSource;

import upstream.LoadCallback;
import upstream.LoadRunner;
import upstream.Loadable;

import util.Checks;
import util.Platform;

import video.FrameRenderListener;
import video.VideoRenderer;

/**
 * Multi-purpose adapter: {@code kind} selects the role and {@code delegate}
 * holds the object that the role's methods work on.
 */
public final class DelegatingAdapter
        implements
                BridgeListener,
                EventSource,
                ResultListener,
                io.flutter.plugin.editing.a_2,
                ErrorListener,
                InstanceFactory,
                CompletionListener,
                DecoderHook,
                BufferEnqueuer,
                ValueProvider,
                Task,
                SuccessListener,
                LoadCallback,
                FrameRenderListener {

        /**
         * Only get() and toString() read kind; every other method relies on the runtime type of
         * delegate alone.
         */
        public final int kind;
        /**
         * Public and mutable: setDelegate replaces it and clearDelegate nulls it, after which any
         * method that casts and dereferences it throws NullPointerException.
         */
        public Object delegate;

        /**
         * Picks a default delegate for each kind; any kind not listed gets a FlagSet(0), which is
         * the type dispatchIndex casts to.
         */
        public DelegatingAdapter(int kind) {
                this.kind = kind;
                switch (kind) {
                        case 2: {
                                // The synchronizedMap wrapper makes each single map call lock the
                                // wrapper, so callers on several threads can use it directly.
                                this.delegate = Collections.synchronizedMap(new CompactMap(0));
                                break;
                        }
                        case 10:
                                this.delegate = new Object();
                                break;
                        case 11:
                                this.delegate = new LinkedCache(5, 1.0F, false);
                                break;
                        case 15:
                                this.delegate = new SizedCache(11);
                                break;
                        case 17: {
                                // Starts empty; putValue and setSource fill it and toString prints
                                // UNSET for any ConsentType still missing.
                                this.delegate = new EnumMap<>(ConsentType.class);
                                break;
                        }
                        default:
                                this.delegate = new FlagSet(0);
                                break;
                }
        }

        /**
         * The Options argument is not stored; only the container is kept, which isLoggable reads
         * as a ServiceContainer.
         */
        public DelegatingAdapter(Options config, ServiceContainer delegate) {
                this.kind = 19;
                this.delegate = delegate;
        }

        public DelegatingAdapter(SessionTracker delegate) {
                this.kind = 20;
                // Rejecting null here makes a missing tracker fail at construction instead of
                // later inside startSession, updateSession or checkSessionTimeout.
                this.delegate = Objects.requireNonNull(delegate);
        }

        /**
         * Uses kind 17 so toString encodes the map like the int constructor's EnumMap does.
         */
        public DelegatingAdapter(final EnumMap<ConsentType, ConsentSource> source) {
                this.kind = 17;
                final EnumMap<ConsentType, ConsentSource> seed = new EnumMap<>(ConsentType.class);
                this.delegate = seed;
                // Copies the entries into a fresh EnumMap, so later puts here never change the
                // caller's map; a null source makes putAll throw NullPointerException.
                seed.putAll(source);
        }

        public DelegatingAdapter(NativeAdController adsManager) {
                this.kind = 4;
                // Holds the controller weakly so this adapter does not keep it alive;
                // populateNativeAd returns early once it has been collected.
                this.delegate = new WeakReference<>(adsManager);
        }

        /**
         * The flag is ignored and delegate stays null, so it must be assigned through setDelegate
         * or the public field before any method that reads it.
         */
        public DelegatingAdapter(final int kind, final boolean flag) {
                this.kind = kind;
        }

        /**
         * The caller must pass a delegate whose type matches what the methods of that kind cast
         * to.
         */
        public DelegatingAdapter(final Object delegate, final int kind) {
                this.kind = kind;
                this.delegate = delegate;
        }

        /**
         * Builds a SessionManager from a CallbackRecord of kind 26, the source and a new empty
         * map.
         */
        public static SessionManager createSessionManager(final L1_2 source) {
                final CallbackRecord record = new CallbackRecord(26);
                // getClass throws NullPointerException for a null source before anything is
                // constructed.
                source.getClass();
                final HashMap map = new HashMap<>();
                return new SessionManager(record, source, map);
        }

        @Override
        public final Object createInstance() {
                Application application = ((AppHolder) this.delegate).application;
                return new ApplicationScope(application);
        }

        @Override
        public final void populateNativeAd(final lb nativeAd) {
                // Unchecked cast: only an adapter built with the NativeAdController constructor
                // holds this WeakReference.
                final WeakReference<NativeAdController> adsManagerRef = (WeakReference<NativeAdController>) this.delegate;
                final NativeAdController adsManager = adsManagerRef.get();
                if (adsManager == null) {
                        return;
                }
                final TemplateStyle templateInfo = adsManager.templateStyle;
                // Fails fast with NullPointerException if the controller has no template style.
                templateInfo.getClass();
                final int templateId = templateInfo.template.layoutId;
                final LayoutInflater inflater = (LayoutInflater) adsManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the view is not attached to any parent here.
                final TemplateView templateView = (TemplateView) inflater.inflate(templateId, null);
                final NativeTemplateStyle styleBuilder = new NativeTemplateStyle();

                // Each style group and each of its parts is optional; only non-null values are
                // copied, so anything unset keeps the builder's default.
                final ColorDrawable mainBg = templateInfo.mainBackground;
                if (mainBg != null) {
                        styleBuilder.mainBackground = mainBg;
                }

                // For every text style the ColorDrawable is reduced to its int color, the font to
                // its typeface, and textSize() is read once for the null test and again for the
                // value.
                final TextStyle primaryStyle = templateInfo.primaryStyle;
                if (primaryStyle != null) {
                        final ColorDrawable bg = primaryStyle.background;
                        if (bg != null)
                                styleBuilder.primaryBackground = bg;
                        final ColorDrawable textColor = primaryStyle.textColor;
                        if (textColor != null)
                                styleBuilder.primaryTextColor = textColor.getColor();
                        final FontStyle font = primaryStyle.font;
                        if (font != null)
                                styleBuilder.primaryFont = font.typeface();
                        if (primaryStyle.textSize() != null)
                                styleBuilder.primaryTextSize = primaryStyle.textSize();
                }

                final TextStyle bodyStyle = templateInfo.bodyStyle;
                if (bodyStyle != null) {
                        final ColorDrawable bg = bodyStyle.background;
                        if (bg != null)
                                styleBuilder.bodyBackground = bg;
                        final ColorDrawable textColor = bodyStyle.textColor;
                        if (textColor != null)
                                styleBuilder.bodyTextColor = textColor.getColor();
                        final FontStyle font = bodyStyle.font;
                        if (font != null)
                                styleBuilder.bodyFont = font.typeface();
                        if (bodyStyle.textSize() != null)
                                styleBuilder.bodyTextSize = bodyStyle.textSize();
                }

                final TextStyle ctaStyle = templateInfo.ctaStyle;
                if (ctaStyle != null) {
                        final ColorDrawable bg = ctaStyle.background;
                        if (bg != null)
                                styleBuilder.ctaBackground = bg;
                        final ColorDrawable textColor = ctaStyle.textColor;
                        if (textColor != null)
                                styleBuilder.ctaTextColor = textColor.getColor();
                        final FontStyle font = ctaStyle.font;
                        if (font != null)
                                styleBuilder.ctaFont = font.typeface();
                        if (ctaStyle.textSize() != null)
                                styleBuilder.ctaTextSize = ctaStyle.textSize();
                }

                final TextStyle controlsStyle = templateInfo.controlsStyle;
                if (controlsStyle != null) {
                        final ColorDrawable bg = controlsStyle.background;
                        if (bg != null)
                                styleBuilder.controlsBackground = bg;
                        final ColorDrawable textColor = controlsStyle.textColor;
                        if (textColor != null)
                                styleBuilder.controlsTextColor = textColor.getColor();
                        final FontStyle font = controlsStyle.font;
                        if (font != null)
                                styleBuilder.controlsFont = font.typeface();
                        if (controlsStyle.textSize() != null)
                                styleBuilder.controlsTextSize = controlsStyle.textSize();
                }

                // The view is styled, stored on the controller so it can be reached after this
                // method returns, and then given the ad.
                templateView.setStyles(styleBuilder);
                adsManager.templateView = templateView;
                templateView.setNativeAd(nativeAd);

                final AdEventSink adLoader = adsManager.adEvents;
                // Wraps the event sink and controller in a CallbackRecord of kind 24, which
                // becomes the paid-event listener.
                final CallbackRecord paidEventListener =
                                new CallbackRecord(adLoader, adsManager, 24, false);

                // A RemoteException is only logged, so onAdLoaded below still runs when listener
                // registration fails.
                try {
                        final PaidEventListenerAdapter listener = new PaidEventListenerAdapter(paidEventListener);
                        nativeAd.a.c4(listener);
                } catch (final RemoteException e) {
                        AdLog.warn("Failed to setOnPaidEventListener", e);
                }
                // Reports the load with the controller's ad id and nativeAd.g().
                adLoader.onAdLoaded(adsManager.adId, nativeAd.g());
        }

        /**
         * Runs on the worker thread; when the stored session has timed out as of now it marks that
         * a new session is needed, and starts it at once only when the process is in the
         * foreground.
         */
        public void checkSessionTimeout() {
                final SessionTracker analytics = (SessionTracker) this.delegate;
                analytics.assertOnWorkerThread();
                final ServiceContainer container = analytics.container;

                final SessionStore session = container.sessionStore;
                ServiceContainer.ensureInitialized(session);
                final ClockSource clock = container.clock;
                // The clock is only checked for null; the time itself comes straight from
                // System.currentTimeMillis.
                clock.getClass();
                if (session.hasSessionTimedOut(System.currentTimeMillis())) {
                        ServiceContainer.ensureInitialized(session);
                        session.needsNewSession.set(true);
                        final ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                        // Fills processInfo with the current process's state, so importance
                        // reflects whether the app is in the foreground right now.
                        ActivityManager.getMyMemoryState(processInfo);
                        // In any other state, needsNewSession stays set, so the next updateSession
                        // call starts the session.
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                final ServiceComponents logger = container.logger;
                                ServiceContainer.ensureLogger(logger);
                                logger.debug.log("Detected application was in foreground");
                                clock.getClass();
                                final long currentTime = System.currentTimeMillis();
                                this.startSession(currentTime);
                        }
                }
        }

        @Override
        public final void clearDelegate() {
                // After this, role methods throw NullPointerException, and so does toString for
                // kind 17.
                this.delegate = null;
        }

        /**
         * Only flag true changes the set; flag false just checks that the FlagSet is non-null and
         * leaves it as it was.
         */
        public void dispatchIndex(final int index, final boolean flag) {
                final FlagSet listeners = (FlagSet) this.delegate;
                if (flag) {
                        listeners.add(index);
                        return;
                }
                listeners.getClass();
        }

        @Override
        public final void disable() {
                // Clearing active under the resolver's lock means code reading it under the same
                // lock sees false once this returns.
                final StateMonitor resolver = (StateMonitor) this.delegate;
                synchronized (resolver.lock) {
                        resolver.active = false;
                }
        }

        @Override
        public final void flush() {
        }

        @Override
        public final void forwardEvent(final CallError error) {
                // The numeric code becomes its decimal string, for example code 3 reports id "3";
                // the first report argument is always null.
                final String id = Integer.toString(error.code);
                ((ErrorReporter) this.delegate).report(null, id, error.message);
        }

        /**
         * Returns one of three results: a null or non-image MIME gives create(0, ...), a format
         * decodable on this API level gives create(4, ...), and any other image type gives
         * create(1, ...).
         */
        public int getFormatSupport(final TrackFormat format) {
                final String mime = format.mimeType;
                if (mime == null ||
                                !MimeCheck.isImage(mime)) {
                        return Capabilities.create(0, 0, 0, 0);
                }
                final int sdkInt = Platform.SDK_INT;
                // Example: "image/avif" on API 33 breaks out and returns create(1, ...), while on
                // API 34 or later it returns create(4, ...); an unlisted type such as "image/gif"
                // also ends with create(1, ...).
                switch (mime) {
                        case "image/heic":
                        case "image/heif":
                                // HEIC and HEIF need API 26 or later.
                                if (sdkInt >= Build.VERSION_CODES.O) {
                                        return Capabilities.create(4, 0, 0, 0);
                                }
                                break;
                        case "image/jpeg":
                        case "image/webp":
                        case "image/bmp":
                        case "image/png":
                                return Capabilities.create(4, 0, 0, 0);
                        case "image/avif":
                                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                        return Capabilities.create(4, 0, 0, 0);
                                }
                                break;
                }
                return Capabilities.create(1, 0, 0, 0);
        }

        @Override
        public final Object get() {
                // Kind 23 builds a SessionRepository from a lazily provided PreferenceStore; every
                // other kind treats delegate as a ContextHolder and returns its package name.
                switch (this.kind) {
                        case 23: {
                                final PreferenceStore sessionStore =
                                                (PreferenceStore) ((LazyProvider) this.delegate).get();
                                return new SessionRepository(sessionStore);
                        }
                        default: {
                                final String packageName = ((ContextHolder) this.delegate).context.getPackageName();
                                // A null package name is turned into a NullPointerException with
                                // this message instead of being returned.
                                if (packageName == null) {
                                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                                }
                                return packageName;
                        }
                }
        }

        public SessionReference getResults(final MediaEntry state) {
                // Only checks state.data for null; the result is always SessionReference.EMPTY,
                // whatever the entry holds.
                state.data.getClass();
                return SessionReference.EMPTY;
        }

        public boolean isLoggable() {
                final ServiceComponents logger = ((ServiceContainer) this.delegate).logger;
                ServiceContainer.ensureLogger(logger);
                // True only when the logger's tag is enabled at DEBUG; by the Android default a
                // tag logs INFO and above, so this is false unless the level was lowered.
                return Log.isLoggable(logger.getTag(), Log.DEBUG);
        }

        public void notifyChildrenChanged(final String parentId, final List list,
                        final Bundle options,
                        final Bundle notifyOptions) throws RemoteException {
                // Packs the parent id, both option bundles and, when present, the item list under
                // fixed keys that the receiving side must read under the same names.
                final Bundle payload = new Bundle();
                payload.putString("data_media_item_id", parentId);
                payload.putBundle("data_options", options);
                payload.putBundle("data_notify_children_changed_options", notifyOptions);
                // A null list leaves the list key out; any non-ArrayList is copied, because
                // putParcelableArrayList accepts only an ArrayList.
                if (list != null) {
                        final ArrayList arrayList = (list instanceof ArrayList)
                                ? (ArrayList) list
                                : new ArrayList(list);
                        payload.putParcelableArrayList("data_media_item_list", arrayList);
                }
                // Sent as what 3; sendMessage also sets arg1 to 2.
                this.sendMessage(3, payload);
        }

        @Override
        public final void onComplete(final Object value) {
                ((PendingTask) ((DelegatingAdapter) this.delegate).delegate).task.complete();
        }

        @Override
        public final void onLoadCanceled(final Loadable source, final long loadTaskId,
                        final long elapsedRealtimeMs, final boolean canceled) {
        }

        @Override
        public final Q2 onLoadError(final Loadable source, final long loadTaskId,
                        final long elapsedRealtimeMs, final IOException error, final int errorCount) {
                ((LoadPump) this.delegate).output.fail(error);
                // Fails the pump's output with the load error and returns the same default action
                // whatever the error count.
                return LoadRunner.DEFAULT_ACTION;
        }

        @Override
        public final void onLoadCompleted(final Loadable source, final long loadTaskId,
                        final long elapsedRealtimeMs) {
                final LoadPump pump = (LoadPump) this.delegate;
                final boolean initialized;
                // The flag is read under TimeSync.valueLock so that it sees the value most recently
                // written under that lock.
                synchronized (TimeSync.valueLock) {
                        initialized = TimeSync.initialized;
                }
                // If initialization has not finished, the output fails with an IOException
                // wrapping a ConcurrentModificationException, and proceed is skipped.
                if (!initialized) {
                        final ConcurrentModificationException error = new ConcurrentModificationException();
                        final IOException wrapped = new IOException(error);
                        pump.output.fail(wrapped);
                        return;
                }
                // The pump moves on only after initialization has been observed.
                pump.proceed();
        }

        @Override
        public final void prepare() {
        }

        /**
         * Overwrites any source already stored for this type.
         */
        public void putValue(final ConsentType type, final ConsentSource origin) {
                ((EnumMap<ConsentType, ConsentSource>) this.delegate).put(type, origin);
        }

        @Override
        public final void queueBuffer(final int index, final int size,
                        final long timeUs, final int flags) {
                ((MediaCodec) this.delegate).queueInputBuffer(index, 0, size, timeUs, flags);
        }

        @Override
        public final void queueSecureBuffer(final int index, final MC cryptoInfo,
                        final long timeUs, final int flags) {
                // Takes the platform MediaCodec.CryptoInfo out of the wrapper's i field, again
                // with offset 0.
                final MediaCodec.CryptoInfo info = cryptoInfo.i;
                ((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, info, timeUs, flags);
        }

        @Override
        public final void release() {
        }

        @Override
        public final void renderSurface() {
                final VideoRenderer queue = (VideoRenderer) this.delegate;
                // Throws if no output surface is set; the field is then read again for the task.
                Checks.checkNotNull(queue.outputSurface);
                final Surface surface = queue.outputSurface;
                final EventDispatcher dispatcher = queue.eventDispatcher;
                final Handler handler = dispatcher.handler;
                // Without a handler the frame-rendered event is dropped, but the flag below is
                // still set.
                if (handler != null) {
                        handler.post(new FrameRenderedTask(dispatcher, surface, SystemClock.elapsedRealtime()));
                }
                // Set whether or not the event could be posted.
                queue.firstFrameRendered = true;
        }

        public void sendMessage(final int what, final Bundle bundle)
                        throws RemoteException {
                // Message.obtain reuses a pooled Message; every message sent this way carries arg1
                // 2 with the bundle as its data.
                final Message message = Message.obtain();
                message.what = what;
                message.arg1 = 2;
                message.setData(bundle);
                ((Messenger) this.delegate).send(message);
        }

        /**
         * Writes the value as JSON with the object encoders, value encoders, fallback encoder and
         * null handling from the EncoderConfig delegate.
         */
        public String serialize(final Object value) {
                final StringWriter buffer = new StringWriter();
                try {
                        final EncoderConfig config = (EncoderConfig) this.delegate;
                        final JsonWriterContext writer = new JsonWriterContext(buffer, config.objectEncoders,
                                        config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                        writer.add(value);
                        // finish and then flush push any buffered text into the StringWriter
                        // before it is read.
                        writer.finish();
                        writer.output.flush();
                } catch (IOException ignored) {
                        // return whatever was written so far
                }
                // After an IOException this returns only the text written so far, which may be an
                // empty string.
                return buffer.toString();
        }

        @Override
        public final void setDelegate(final EventConsumer delegate) {
                // Replaces whatever delegate the adapter had; kind stays the same, so the new
                // object must fit the methods callers will use.
                this.delegate = delegate;
        }

        @Override
        public final void setListener(final Binding current) {
                ((AtomicReference<Binding>) this.delegate).set(current);
        }

        @Override
        public final void setParameters(final Bundle parameters) {
                ((MediaCodec) this.delegate).setParameters(parameters);
        }

        /**
         * Maps state codes to sources: -30 TCF, -20 and 0 API, -10 MANIFEST, 30 INITIALIZATION;
         * anything else, for example 10, becomes UNSET.
         */
        public void setSource(final ConsentType type, final int state) {
                final ConsentSource origin;
                switch (state) {
                        case -30:
                                origin = ConsentSource.TCF;
                                break;
                        case -20:
                        case 0:
                                origin = ConsentSource.API;
                                break;
                        case -10:
                                origin = ConsentSource.MANIFEST;
                                break;
                        case 30:
                                origin = ConsentSource.INITIALIZATION;
                                break;
                        default:
                                origin = ConsentSource.UNSET;
                                break;
                }
                ((EnumMap<ConsentType, ConsentSource>) this.delegate).put(type, origin);
        }

        @Override
        public final void shutdown() {
        }

        @Override
        public final void startPlayback() {
                ((VideoRenderer) this.delegate).updateCounters(0, 1);
        }

        /**
         * The session id is the wall-clock timestamp in whole seconds, for example 1 700 000 123 456
         * ms gives _sid 1 700 000 123.
         */
        public void startSession(final long timestampMs) {
                // Runs on the worker thread and does nothing at all when the container is not
                // enabled.
                final SessionTracker analytics = (SessionTracker) this.delegate;
                analytics.assertOnWorkerThread();
                final ServiceContainer container = analytics.container;
                if (container.isEnabled()) {

                        final SessionStore session = container.sessionStore;
                        ServiceContainer.ensureInitialized(session);
                        // Records this timestamp as the last activity before any session event is
                        // logged.
                        session.lastActiveTime.set(timestampMs);
                        final ClockSource clock = container.clock;
                        clock.getClass();
                        // The logged time is elapsed realtime, not the wall-clock timestamp passed
                        // in.
                        final long realtimeMs = SystemClock.elapsedRealtime();
                        final ServiceComponents logger = container.logger;
                        ServiceContainer.ensureLogger(logger);
                        logger.debug.logValue(realtimeMs, "Session started, time");
                        final long sessionIdSeconds = timestampMs / 1_000L;
                        final EventLogger eventLogger =
                                        container.eventLogger;
                        ServiceContainer.ensureActive(eventLogger);
                        // Sets the _sid user property to the session id in seconds with origin
                        // "auto".
                        eventLogger.setUserProperty(timestampMs, sessionIdSeconds, "auto", "_sid");

                        ServiceContainer.ensureInitialized(session);
                        session.sessionId.set(sessionIdSeconds);
                        // Stores the id and clears needsNewSession, so later updateSession calls
                        // do not start another session until a timeout sets the flag again.
                        session.needsNewSession.set(false);
                        final Bundle sessionStart = new Bundle();
                        sessionStart.putLong("_sid", sessionIdSeconds);
                        ServiceContainer.ensureActive(eventLogger);
                        // Logs the _s event carrying the same _sid value.
                        eventLogger.logEvent(timestampMs, sessionStart, "auto", "_s");

                        final String referrer = session.firstOpenReferrer.get();
                        // A null or empty referrer skips the _ssr event.
                        if (!TextUtils.isEmpty(referrer)) {
                                final Bundle preReferral = new Bundle();
                                preReferral.putString("_ffr", referrer);
                                ServiceContainer.ensureActive(eventLogger);
                                eventLogger.logEvent(timestampMs, preReferral, "auto", "_ssr");
                        }
                }
        }

        /**
         * Runs on the worker thread: a timed-out session is marked for renewal and the lifecycle
         * is reset, then the activity time is updated and a session starts if renewal is pending.
         */
        public void updateSession(final long timestampMs) {
                final SessionTracker analytics = (SessionTracker) this.delegate;
                analytics.assertOnWorkerThread();
                analytics.checkInitialized();
                final ServiceContainer container = analytics.container;

                final SessionStore session = container.sessionStore;
                ServiceContainer.ensureInitialized(session);
                // Timeout is checked against the stored state before lastActiveTime is overwritten
                // with this timestamp below.
                final boolean shouldReset = session.hasSessionTimedOut(timestampMs);

                if (shouldReset) {
                        ServiceContainer.ensureInitialized(session);
                        session.needsNewSession.set(true);

                        container.lifecycle().reset();
                }

                ServiceContainer.ensureInitialized(session);
                session.lastActiveTime.set(timestampMs);
                // The flag may have been set just above or left set earlier by checkSessionTimeout
                // while the app was in the background.
                if (session.needsNewSession.get()) {
                        this.startSession(timestampMs);
                }
        }

        @Override
        public String toString() {
                // Kind 17 encodes the consent map as "1" followed by one code per ConsentType in
                // declaration order, so the string length is always the number of types plus one.
                switch (kind) {
                        case 17: {
                                final StringBuilder sb = new StringBuilder("1");
                                for (final ConsentType type : ConsentType.values()) {
                                        ConsentSource origin = ((EnumMap<ConsentType, ConsentSource>) this.delegate)
                                                        .get(type);
                                        if (origin == null) {
                                                // A type with no stored source contributes UNSET's
                                                // code instead of failing.
                                                origin = ConsentSource.UNSET;
                                        }

                                        sb.append(origin.code);
                                }
                                return sb.toString();
                        }

                        default:
                                // Every other kind uses Object's default class-name-and-hash form.
                                return super.toString();
                }
        }
}
