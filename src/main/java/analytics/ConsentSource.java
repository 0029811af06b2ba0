package analytics;

/**
 * Where a consent setting came from, with its one-character code in the consent string.
 */
public enum ConsentSource {
    /**
     * Each code is a distinct character, so one character names the source.
     */
    TCF('t'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i'),
    UNSET('-');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
