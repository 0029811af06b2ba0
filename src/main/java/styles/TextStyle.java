package styles;

import android.graphics.drawable.ColorDrawable;

public final class TextStyle {
    public ColorDrawable background;
    public ColorDrawable textColor;
    public FontStyle font;
    /**
     * Boxed so that null can mean no size; 0 would itself be a size.
     */
    public Float size;

    /**
     * Null when no size is set.
     */
    public Float textSize() {
        return size;
    }
}
