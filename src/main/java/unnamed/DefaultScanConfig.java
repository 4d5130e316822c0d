/*
 * Singleton holder whose static factory builds a new Version(1, 7, 20) on every call.
 */
package unnamed;

final class DefaultScanConfig {
    public static final DefaultScanConfig INSTANCE = new DefaultScanConfig();

    private DefaultScanConfig() {
    }

    public static final Version createDefaultConfig() {
        return new Version(1, 7, 20);
    }
}
