package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.lb;

import templates.NativeTemplateStyle;

/**
 * Stand-in for the ad SDK's native template view: shows the main background it is styled with
 * and keeps the styles and the ad it is given.
 */
public class TemplateView extends FrameLayout {
    public NativeTemplateStyle styles;
    public lb nativeAd;

    public TemplateView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        if (styles.mainBackground != null) {
            setBackground(styles.mainBackground);
        }
    }

    public void setNativeAd(lb nativeAd) {
        this.nativeAd = nativeAd;
    }
}
