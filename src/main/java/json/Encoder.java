package json;

import java.io.IOException;

/**
 * Writes one object through the context: an object encoder adds its named fields, a value
 * encoder adds one value.
 */
public interface Encoder {
    /**
     * An object encoder runs between the beginObject and endObject that JsonWriterContext.add
     * writes around it; a value encoder must write exactly one value and opens nothing itself.
     */
    void encode(Object value, JsonWriterContext context) throws IOException;
}
