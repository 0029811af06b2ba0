package json;

import java.util.Map;

/**
 * The encoders for each class; the fallback writes objects of any other class.
 */
public final class EncoderConfig {
    public final Map<Class<?>, Encoder> objectEncoders;
    public final Map<Class<?>, Encoder> valueEncoders;
    public final Encoder fallbackEncoder;
    public final boolean ignoreNulls;

    /**
     * Keeps the given maps, not copies, so later changes to them show through.
     */
    public EncoderConfig(Map<Class<?>, Encoder> objectEncoders, Map<Class<?>, Encoder> valueEncoders,
                         Encoder fallbackEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}
