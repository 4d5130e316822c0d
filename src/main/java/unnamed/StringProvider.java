/*
 * Supplies the events package name from TransportConstants and fails with the standard non-null
 * message if that value is null. A single shared instance is created lazily through a holder
 * class.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class StringProvider implements TypedSource2<String> {

    public static StringProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static String provideNonNull() {
        return Preconditions.checkNotNull(TransportConstants.getEventsPackageName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final String get() {
        return provideNonNull();
    }

    private static final class Holder {
        /**
         * The instance is created when getInstance first touches Holder.
         */
        private static final StringProvider INSTANCE = new StringProvider();
    }
}
