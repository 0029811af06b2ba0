package styles;

import android.graphics.drawable.ColorDrawable;

/**
 * The template to show an ad in, and the styles to set on it; a style left null keeps the
 * template's own.
 */
public final class TemplateStyle {
    public final Template template;
    public ColorDrawable mainBackground;
    public TextStyle primaryStyle;
    public TextStyle bodyStyle;
    public TextStyle ctaStyle;
    public TextStyle controlsStyle;

    public TemplateStyle(Template template) {
        this.template = template;
    }

    public enum Template {
        /**
         * Each template carries the id of the layout resource it is shown with.
         */
        NATIVE(app.shim.R.layout.native_template);

        public final int layoutId;

        Template(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
