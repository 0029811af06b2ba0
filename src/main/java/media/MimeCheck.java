/*
 * Checks for the image/ prefix, case-sensitively; a null type throws NullPointerException.
 */
package media;

public final class MimeCheck {
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}
