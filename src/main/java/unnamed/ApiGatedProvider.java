/*
 * Picks a Random implementation by platform level. createProvider returns ModernProvider when the
 * SDK level is at least 34, and otherwise defers to ProviderBase. The level is read reflectively
 * once, in SdkVersion's static initializer, on first use of isApiLevelAtLeast.
 */
package unnamed;

import kotlin.random.Random;

public class ApiGatedProvider extends ProviderBase {
    @Override
    public Random createProvider() {
        if(isApiLevelAtLeast(34)) {
            return new ModernProvider();
        }
        return super.createProvider();
    }

    private final boolean isApiLevelAtLeast(final int apiLevel) {
        final Integer sdkVersion = SdkVersion.sdkInt;
        // A null level counts as passing, so when the Build class is absent the modern provider is
        // chosen; a level of 33 gives false and 34 gives true.
        return sdkVersion == null || sdkVersion.intValue() >= apiLevel;
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer value = null;
            try {
                Object fieldValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (fieldValue instanceof Integer) {
                    value = (Integer) fieldValue;
                } else {
                    value = null;
                }
            } catch(Throwable e) {
                value = null;
            }
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }
    }
}
