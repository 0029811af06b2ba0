/*
 * Reads the device's SDK level once, when this class is initialized.
 */
package util;

import android.os.Build;

public final class Platform {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
