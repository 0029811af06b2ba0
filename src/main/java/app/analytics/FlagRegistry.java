/*
 * Lists each flag with its name, its default value and its supplier kind.
 */
package app.analytics;

import java.util.Arrays;
import java.util.List;

/**
 * The registered flags, one for each ValueSupplier flag kind.
 */
public final class FlagRegistry {
    /**
     * The defaults are typed: Boolean for most flags, Integer 0 for flag_2 and Long 0 for flag_3.
     * Arrays.asList gives a fixed-size list, so add or remove throws.
     */
    public static final List<FlagCache> flags = Arrays.asList(
            new FlagCache("flag_0", false, ValueSupplier.KIND_ZERO),
            new FlagCache("flag_1", false, ValueSupplier.KIND_ONE),
            new FlagCache("flag_2", 0, ValueSupplier.KIND_TWO),
            new FlagCache("flag_3", 0L, ValueSupplier.KIND_THREE),
            new FlagCache("flag_4", false, ValueSupplier.KIND_FOUR),
            new FlagCache("flag_5", false, ValueSupplier.KIND_FIVE),
            new FlagCache("flag_6", false, ValueSupplier.KIND_SIX));
}
