/*
 * Exposes one boolean feature flag in the measurement namespace, off by default, and isReady
 * reports its current value.
 */
package unnamed;

public final class CollectionServiceFlag implements FeatureFlagProvider {

    public static final FlagValue updateWithAnalyticsFixFlag = new FlagBuilder(FlagNamespace
            .forPackage("com.google.android.gms.measurement")).booleanFlag
            ("measurement.collection.service.update_with_analytics_fix", false);

    @Override
    public final boolean isReady() {
        // The cast unboxes the flag's stored value on each call.
        return ((Boolean)updateWithAnalyticsFixFlag.get()).booleanValue();
    }

}
