package unnamed;

public final class ClassInfoHelper {
    public static String getVersion() {
        try {
            return Version.DEFAULT.toString();
        } catch (NoClassDefFoundError noClassDefFound) {
            // The holder class may be missing at runtime
            return null;
        }
    }
}
