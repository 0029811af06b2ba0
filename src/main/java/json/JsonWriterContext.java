/*
 * Streams values as JSON through the platform JsonWriter, choosing how to write each one by its
 * runtime type. Built-in kinds are written directly, and their elements and entries recurse
 * through add. Other classes go to encoders, which write back into this same context, so nesting
 * follows the call stack.
 */
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

/**
 * Writes values as JSON, as they come, to the Writer.
 */
public final class JsonWriterContext {
    public final JsonWriter output;
    private final Map<Class<?>, Encoder> objectEncoders;
    private final Map<Class<?>, Encoder> valueEncoders;
    private final Encoder fallbackEncoder;
    private final boolean ignoreNulls;

    public JsonWriterContext(Writer writer, Map<Class<?>, Encoder> objectEncoders,
                             Map<Class<?>, Encoder> valueEncoders, Encoder fallbackEncoder,
                             boolean ignoreNulls) {
        this.output = new JsonWriter(writer);
        // A value other than an object or an array may stand alone.
        output.setLenient(true);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    /**
     * The checks run in this order, so a Number, Iterable, array or Map is always written by its
     * built-in branch, even when an encoder is registered for its class.
     */
    public JsonWriterContext add(Object value) throws IOException {
        if (value == null) {
            output.nullValue();
        } else if (value instanceof Number) {
            output.value((Number) value);
        } else if (value instanceof Boolean) {
            output.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            output.value(value.toString());
        } else if (value instanceof Iterable) {
            output.beginArray();
            for (Object element : (Iterable<?>) value) {
                add(element);
            }
            output.endArray();
        } else if (value.getClass().isArray()) {
            output.beginArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                add(Array.get(value, i));
            }
            output.endArray();
        } else if (value instanceof Map) {
            output.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Each key passes through String.valueOf, so a null key becomes the name null.
                // With ignoreNulls set, an entry whose value is null is left out.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            output.endObject();
        } else if (objectEncoders.containsKey(value.getClass())) {
            output.beginObject();
            objectEncoders.get(value.getClass()).encode(value, this);
            output.endObject();
        } else {
            // The encoder writes the whole value itself, with no object opened around it.
            valueEncoders.getOrDefault(value.getClass(), fallbackEncoder).encode(value, this);
        }
        return this;
    }

    /**
     * A named field of the object being written.
     */
    public JsonWriterContext add(String name, Object value) throws IOException {
        // The name is skipped along with the value, so the field is absent rather than null.
        if (value == null && ignoreNulls) {
            return this;
        }
        output.name(name);
        return add(value);
    }

    /**
     * Throws when an object or an array is left open.
     */
    public void finish() throws IOException {
        // Closing also closes the Writer given to the constructor.
        output.close();
    }
}
