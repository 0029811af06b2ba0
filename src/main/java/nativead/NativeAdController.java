package nativead;

import android.content.Context;

import com.google.android.ads.nativetemplates.TemplateView;

import adevents.AdEventSink;
import styles.TemplateStyle;

/**
 * Shows one native ad in the template that its style names; templateView is set once the ad
 * arrives.
 */
public final class NativeAdController {
    public final Context context;
    public final TemplateStyle templateStyle;
    public final AdEventSink adEvents;
    public final int adId;
    /**
     * Stays null until the ad arrives; code that reads it earlier must allow for null.
     */
    public TemplateView templateView;

    public NativeAdController(Context context, TemplateStyle templateStyle, AdEventSink adEvents, int adId) {
        this.context = context;
        this.templateStyle = templateStyle;
        this.adEvents = adEvents;
        this.adId = adId;
    }
}
