/*
 * An immutable value pairing a required Android context with an optional ConfigProvider of
 * overrides. equals accepts any AbstractFlagsContext whose context is equal and whose overrides
 * are equal or both null. hashCode and toString are built from the same two fields, so they stay
 * consistent with equals.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

final class FlagsContext extends AbstractFlagsContext {
    private final Context context;
    private final ConfigProvider hermeticFileOverrides;

    FlagsContext(Context context, ConfigProvider hermeticFileOverrides) {
        // Only the context is checked. A null override provider is allowed, and equals, hashCode
        // and toString each handle it.
        Objects.requireNonNull(context, "Null context");
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    final Context getContext() {
        return this.context;
    }

    @Override
    final ConfigProvider getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractFlagsContext) {
            AbstractFlagsContext other = (AbstractFlagsContext) o;
            return this.context.equals(other.getContext()) && ((this.hermeticFileOverrides == null) ? (other.getHermeticFileOverrides() == null) : this.hermeticFileOverrides.equals(other.getHermeticFileOverrides()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = this.context.hashCode();
        ConfigProvider configProvider = this.hermeticFileOverrides;
        // Mixes the two field hashes using the constant 1000003, with a null provider contributing
        // 0. For example, a context hash of 0 and no provider give (0 ^ 1000003) * 1000003, with
        // int overflow wrapping.
        return (h ^ 1000003) * 1000003 ^ ((configProvider == null) ? 0 : configProvider.hashCode());
    }

    @Override
    public final String toString() {
        String contextString = this.context.toString();
        String configProviderString = String.valueOf(this.hermeticFileOverrides);
        return "FlagsContext{context=" + contextString + ", hermeticFileOverrides=" + configProviderString + "}";
    }
}
