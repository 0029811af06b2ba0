/*
 * Robolectric tests hand an lb native ad to a DelegatingAdapter over a NativeAdController. They
 * check that the controller's TemplateView gets the ad and the style, and that a paid-event
 * listener tied to the AdEventSink and the controller is set on the ad. They also check that the
 * load is reported under key 7. The controller may instead come through a WeakReference, which is
 * read once, and a cleared reference drops the ad. A failing listener call is logged and does not
 * stop the rest.
 */
package app.shim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;

import adevents.AdEventSink;
import adsdk.PaidEventListenerAdapter;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.ads.lb;

import java.lang.ref.WeakReference;

import nativead.NativeAdController;
import styles.FontStyle;
import styles.TemplateStyle;
import styles.TextStyle;
import templates.NativeTemplateStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * A fresh sink for each test, so loaded starts empty every time.
     */
    private final AdEventSink events = new AdEventSink();

    private NativeAdController controller(TemplateStyle style) {
        // 7 is the key under which the sink records the load, as events.loaded.get(7) shows.
        return new NativeAdController(RuntimeEnvironment.getApplication(), style, events, 7);
    }

    @Test
    public void adIsShownStyledAndReported() {
        // Only the main background, the primary text and the call-to-action background are set;
        // every other part stays unset.
        TemplateStyle style = new TemplateStyle(TemplateStyle.Template.NATIVE);
        style.mainBackground = new ColorDrawable(Color.WHITE);
        TextStyle primary = new TextStyle();
        primary.textColor = new ColorDrawable(Color.BLUE);
        primary.font = new FontStyle(Typeface.BOLD);
        primary.size = 18f;
        style.primaryStyle = primary;
        TextStyle cta = new TextStyle();
        cta.background = new ColorDrawable(Color.GREEN);
        style.ctaStyle = cta;
        NativeAdController controller = controller(style);
        lb ad = new lb("response");

        new DelegatingAdapter(controller).populateNativeAd(ad);

        TemplateView view = controller.templateView;
        NativeTemplateStyle applied = view.styles;
        assertSame(style.mainBackground, view.getBackground());
        assertEquals(Color.BLUE, applied.primaryTextColor);
        // The bold FontStyle becomes the platform's default bold typeface.
        assertSame(Typeface.defaultFromStyle(Typeface.BOLD), applied.primaryFont);
        assertEquals(18f, applied.primaryTextSize, 0f);
        // Parts of the style that were not set come through as null or 0.
        assertNull(applied.primaryBackground);
        assertSame(cta.background, applied.ctaBackground);
        assertEquals(0f, applied.ctaTextSize, 0f);
        assertNull(applied.bodyBackground);
        assertSame(ad, view.nativeAd);
        // The listener pairs the event sink with the controller.
        PaidEventListenerAdapter listener = (PaidEventListenerAdapter) ad.a.listener;
        assertSame(events, listener.record.first);
        assertSame(controller, listener.record.second);
        assertEquals("response", events.loaded.get(7));
    }

    @Test
    public void goneControllerDropsTheAd() {
        lb ad = new lb("response");
        // An empty reference means no listener and nothing reported.
        new DelegatingAdapter(new WeakReference<NativeAdController>(null), 4).populateNativeAd(ad);
        assertNull(ad.a.listener);
        assertTrue(events.loaded.isEmpty());

        // Collected just after the first read: the controller read then is kept.
        NativeAdController held = controller(new TemplateStyle(TemplateStyle.Template.NATIVE));
        // get clears the reference after returning, so a second read would see null; the ad still
        // reaches held, which shows the adapter reads the reference only once.
        new DelegatingAdapter(new WeakReference<NativeAdController>(held) {
            @Override
            public NativeAdController get() {
                NativeAdController controller = super.get();
                clear();
                return controller;
            }
        }, 4).populateNativeAd(ad);
        assertSame(ad, held.templateView.nativeAd);
    }

    @Test
    public void listenerFailureIsLoggedAndTheLoadStillReported() {
        NativeAdController controller = controller(new TemplateStyle(TemplateStyle.Template.NATIVE));
        lb ad = new lb("response");
        // Makes the listener call on ad.a throw a RemoteException.
        ad.a.failure = new RemoteException("down");
        new DelegatingAdapter(controller).populateNativeAd(ad);
        // The failure is logged under "Ads", yet the load is still reported and the ad still
        // shown.
        assertEquals("Failed to setOnPaidEventListener", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals("response", events.loaded.get(7));
        assertSame(ad, controller.templateView.nativeAd);
    }
}
