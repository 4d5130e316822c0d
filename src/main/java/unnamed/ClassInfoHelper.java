package unnamed;

public final class ClassInfoHelper {
    public static String getVersion() {
        try {
            return VersionHolder.CURRENT.toString();
        } catch (NoClassDefFoundError noClassDefFound) {
            // The holder class may be missing at runtime
            return null;
        }
    }
}
