package media;

/**
 * A set of small indexes, one bit each.
 */
public final class FlagSet {
    public int flags;

    public FlagSet(int flags) {
        this.flags = flags;
    }

    public void add(int index) {
        // index must be 0 to 31: Java masks an int shift to five bits, so add(32) sets bit 0
        // again.
        flags |= 1 << index;
    }
}
