/*
 * Collects per-class encoders for JSON and produces a Serializer that streams objects through
 * JsonStreamEncoder using them. Each class maps to either an object encoder or a value encoder,
 * never both, because each register call removes the class from the other map. String, Boolean and
 * Date get value encoders at construction, and types with no encoder go to the fallback handler.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderBuilder implements Registrable<JsonEncoderBuilder> {
    private static final IoBiConsumer<Object> objectEncoder = MissingEncoderHandler.getInstance();
    private static final ElementWriter<String> stringEncoder = StringEncoder.getInstance();
    private static final ElementWriter<Boolean> booleanEncoder = BooleanEncoder.getInstance();
    private static final DateEncoder dateEncoder = new DateEncoder();
    /**
     * Handles types that have no registered encoder; no method in this class replaces it.
     */
    private IoBiConsumer<Object> fallbackEncoder = objectEncoder;
    private boolean ignoreNullValues = false;
    private final Map<Class<?>, IoBiConsumer<?>> objectEncoders = new HashMap();
    private final Map<Class<?>, ElementWriter<?>> valueEncoders = new HashMap();

    private static final class DateEncoder implements ElementWriter {
        private static final DateFormat ISO_FORMAT;

        static {
            // Locale.US keeps the digits ASCII whatever the device locale, and the pattern gives
            // millisecond precision.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_FORMAT = simpleDateFormat;
            // The zone must be UTC, because the pattern writes a literal Z rather than a real
            // offset.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void write(Object value, Object writer) throws IOException {
            // The casts are unchecked: a value that is not a Date, or a writer that is not a
            // ValueContext, throws ClassCastException.
            encodeDate((Date) value, (ValueContext) writer);
        }

        public void encodeDate(Date date, ValueContext writer) throws IOException {
            writer.add(ISO_FORMAT.format(date));
        }
    }

    public JsonEncoderBuilder() {
        registerValueEncoder(String.class, stringEncoder);
        registerValueEncoder(Boolean.class, booleanEncoder);
        registerValueEncoder(Date.class, dateEncoder);
    }

    static void access$4100(Object value, EncoderContext context) {
        // Throws for any value it is given, naming the value's runtime class; the value must be
        // non-null.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    static void access$4200(String value, ValueContext context) throws IOException {
        context.add(value);
    }

    static void access$4300(Boolean value, ValueContext context) throws IOException {
        context.addBoolean(value);
    }

    public Serializer createEncoder() {
        final JsonEncoderBuilder builder = this;
        return new Serializer() {
            @Override
            public String serialize(Object obj) {
                // An IOException from write is swallowed, so serialize returns whatever was
                // written before the failure.
                StringWriter writer = new StringWriter();
                try {
                    write(obj, writer);
                } catch (IOException e) {
                }
                return writer.toString();
            }

            @Override
            public void write(Object obj, Writer writer) throws IOException {
                // Reads the builder's maps, fallback and null flag on each write, so registrations
                // made after createEncoder still apply to later writes.
                JsonStreamEncoder encoder = new JsonStreamEncoder(writer, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
                encoder.encode(obj, false);
                encoder.close();
            }
        };
    }

    public JsonEncoderBuilder configure(EncoderConfigurator callback) {
        callback.configure(this);
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder register(Class<T> clazz, IoBiConsumer<? super T> encoder) {
        // Registering an object encoder removes any value encoder for the same class, so for a
        // class the last registration wins.
        this.objectEncoders.put(clazz, encoder);
        this.valueEncoders.remove(clazz);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(Class<T> clazz, ElementWriter<? super T> encoder) {
        this.valueEncoders.put(clazz, encoder);
        this.objectEncoders.remove(clazz);
        return this;
    }

    /**
     * Read on each write, so the change also affects serializers that were already created.
     */
    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }
}
