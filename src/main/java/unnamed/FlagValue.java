/*
 * Each flag caches the value it last read together with the generation it was read under, and get
 * reads again only after invalidateCache has bumped the shared static counter. A read looks up
 * prefix, name and suffix in the builder's source and parses the raw string through the subclass.
 * It falls back to the default when there is no source, no stored value or no parsable one.
 */
package unnamed;

// Written for FlagBuilder and the measurement flag holders that call it: one flag, read once and cached.
public abstract class FlagValue {
    /** Bumped by invalidateCache; a flag read under an older generation reads again. */
    private static volatile int generation;

    final FlagBuilder builder;
    final String name;
    final Object defaultValue;
    /**
     * The counter starts at 0 and only goes up, so -1 makes the first get read.
     */
    private int readGeneration = -1;
    private Object cached;

    FlagValue(FlagBuilder builder, String name, Object defaultValue) {
        this.builder = builder;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static void invalidateCache() {
        generation++;
    }

    public final synchronized Object get() {
        int current = generation;
        // current is taken before reading, so a bump during the read leaves this flag stale and it
        // reads again next time; synchronized keeps two threads from reading one flag at once.
        if (readGeneration != current) {
            cached = read();
            readGeneration = current;
        }
        return cached;
    }

    public final Object getValue() {
        return get();
    }

    private Object read() {
        FlagValueSource source = builder.provider;
        // The key is the three parts joined, e.g. "p." + "x" + "" gives "p.x".
        String raw = source == null ? null : source.getFlag(builder.prefix + name + builder.suffix);
        Object value = raw == null ? null : parse(raw);
        return value == null ? defaultValue : value;
    }

    /** The typed value of a raw string, or null when the string does not hold one. */
    abstract Object parse(String raw);
}
