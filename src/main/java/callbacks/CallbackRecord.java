package callbacks;

/**
 * What a callback is tied to: the objects it reports to, and its kind.
 */
public final class CallbackRecord {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public CallbackRecord(int kind) {
        // Both objects are null and the flag is false; only the kind is set.
        this(null, null, kind, false);
    }

    public CallbackRecord(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }
}
