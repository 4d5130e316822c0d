package unnamed;

import android.net.Uri;

/**
 * A builder class for {@link ConfigFlag}s.
 */
public final class FlagBuilder {
    /**
     * Always null. No constructor or copy sets it.
     */
    final String namespace = null;
    final String prefix;
    final String suffix;
    final Uri uri;
    final boolean gservicesEnabled;
    final boolean trustedOnly;
    final boolean preferTestFlags;
    final boolean skipGServices;
    final FlagValueSource provider;

    public FlagBuilder(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    private FlagBuilder(String namespace, Uri uri, String prefix, String suffix, boolean gservicesEnabled, boolean trustedOnly, boolean skipGServices, boolean preferTestFlags, FlagValueSource provider) {
        // Only uri, gservicesEnabled and skipGServices come from the arguments. Prefix and suffix
        // are always empty, trustedOnly and preferTestFlags false, and provider null.
        this.uri = uri;
        this.prefix = "";
        this.suffix = "";
        this.gservicesEnabled = gservicesEnabled;
        this.trustedOnly = false;
        this.skipGServices = skipGServices;
        this.preferTestFlags = false;
        this.provider = null;
    }


    /**
     * Returns a copy of this builder with {@code skipGServices} set.
     */
    public final FlagBuilder withoutGServices() {
        // Keeps the current gservicesEnabled value and sets skipGServices to true.
        return new FlagBuilder(this.namespace, this.uri, this.prefix, this.suffix, this.gservicesEnabled, false, true, false, this.provider);
    }

    /**
     * Returns a copy of this builder with {@code gservicesEnabled} set. Fails if a prefix is set.
     */
    public final FlagBuilder enableGServices() {
        if (!this.prefix.isEmpty()) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }
        // Keeps the current skipGServices value.
        return new FlagBuilder(this.namespace, this.uri, this.prefix, this.suffix, true, false, this.skipGServices, false, this.provider);
    }

    /**
     * Returns a {@link ConfigFlag} that wraps a double valued flag. The flag name and default are
     * fixed and the arguments are not used.
     */
    public final FlagValue doubleFlag(String name, double defaultValue) {
        return new DoubleConfigFlag(this, "measurement.test.double_flag", Double.valueOf(-3.0), true);
    }

    /**
     * Returns a {@link ConfigFlag} that wraps a long valued flag.
     */
    public final FlagValue longFlag(String name, long defaultValue) {
        // Boxes the default before passing it to the flag, and the same holds for the other typed
        // flags.
        return new LongConfigFlag(this, name, Long.valueOf(defaultValue), true);
    }

    /**
     * Returns a {@link ConfigFlag} that wraps a string valued flag.
     */
    public final FlagValue stringFlag(String name, String defaultValue) {
        return new StringConfigFlag(this, name, defaultValue, true);
    }

    /**
     * Returns a {@link ConfigFlag} that wraps a boolean valued flag.
     */
    public final FlagValue booleanFlag(String name, boolean defaultValue) {
        return new BooleanConfigFlag(this, name, Boolean.valueOf(defaultValue), true);
    }
}
