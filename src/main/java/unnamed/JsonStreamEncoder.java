/*
 * Writes an object graph to a Writer through Android's JsonWriter. For each value it uses either
 * built-in handling or an encoder looked up by the value's exact runtime class. encode recurses
 * through collections and maps, and object encoders receive this instance to write their fields,
 * so every write goes through one JsonWriter. close only flushes and leaves the caller's Writer
 * open.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

// Written for JsonEncoderBuilder: writes one object as JSON through the builder's object and value encoders.
final class JsonStreamEncoder implements EncoderContext, ValueContext, ObjectWriter {
    private final JsonWriter jsonWriter;
    private final Map<Class<?>, IoBiConsumer<?>> objectEncoders;
    private final Map<Class<?>, ElementWriter<?>> valueEncoders;
    private final IoBiConsumer<Object> fallbackEncoder;
    /**
     * Only map entries whose value is null are skipped; nulls inside collections and top-level
     * nulls are still written as null.
     */
    private final boolean ignoreNullValues;

    JsonStreamEncoder(Writer writer, Map<Class<?>, IoBiConsumer<?>> objectEncoders,
                      Map<Class<?>, ElementWriter<?>> valueEncoders, IoBiConsumer<Object> fallbackEncoder,
                      boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Numbers, collections and maps are written directly; other objects through their object encoder
     * (inside braces unless inline), their value encoder, their enum name or else the fallback.
     */
    void encode(Object o, boolean inline) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
        } else if (o instanceof Number) {
            jsonWriter.value((Number) o);
        } else if (o instanceof Collection) {
            jsonWriter.beginArray();
            for (Object element : (Collection<?>) o) {
                encode(element, false);
            }
            jsonWriter.endArray();
        } else if (o instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                jsonWriter.name(String.valueOf(entry.getKey()));
                encode(entry.getValue(), false);
            }
            jsonWriter.endObject();
        } else if (objectEncoders.get(o.getClass()) != null) {
            encodeObject(objectEncoders.get(o.getClass()), o, inline);
        } else if (valueEncoders.get(o.getClass()) != null) {
            valueEncoders.get(o.getClass()).write(o, this);
        } else if (o instanceof Enum) {
            add(((Enum<?>) o).name());
        } else {
            encodeObject(fallbackEncoder, o, inline);
        }
    }

    private void encodeObject(IoBiConsumer<?> encoder, Object o, boolean inline) throws IOException {
        // Inline lets the encoder's fields join an object that is already open; nested values
        // always pass false and get their own braces.
        if (!inline) {
            jsonWriter.beginObject();
        }
        encoder.accept(o, this);
        if (!inline) {
            jsonWriter.endObject();
        }
    }

    @Override
    public ValueContext add(String value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ValueContext addBoolean(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public ObjectWriter add(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    void close() throws IOException {
        jsonWriter.flush();
    }
}
