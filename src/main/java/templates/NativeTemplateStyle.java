package templates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * The styles that a native ad template is given; fields left unset keep the template's own.
 */
public final class NativeTemplateStyle {
    public ColorDrawable mainBackground;
    public ColorDrawable primaryBackground;
    /**
     * Int colors and float sizes cannot be null, so an unset one reads 0; a color of 0 is also
     * fully transparent.
     */
    public int primaryTextColor;
    public Typeface primaryFont;
    public float primaryTextSize;
    public ColorDrawable bodyBackground;
    public int bodyTextColor;
    public Typeface bodyFont;
    public float bodyTextSize;
    public ColorDrawable ctaBackground;
    public int ctaTextColor;
    public Typeface ctaFont;
    public float ctaTextSize;
    public ColorDrawable controlsBackground;
    public int controlsTextColor;
    public Typeface controlsFont;
    public float controlsTextSize;
}
