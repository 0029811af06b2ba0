package capabilities;

public final class Capabilities {
    /**
     * Each support level already sits in its own bits, so they combine with a plain or.
     */
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareSupport) {
        // Overlapping bits would merge with no error, so each argument must stay within its own
        // field.
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareSupport;
    }
}
