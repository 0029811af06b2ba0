package styles;

import android.graphics.Typeface;

public final class FontStyle {
    // One of Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC.
    public final int style;

    public FontStyle(int style) {
        this.style = style;
    }

    public Typeface typeface() {
        // Gives one of the shared system default typefaces for the style.
        return Typeface.defaultFromStyle(style);
    }
}
