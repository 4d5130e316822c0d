/*
 * Static defaults for the transport runtime: the events package name, the runtime's build version
 * code and the shared Clock.
 */
package unnamed;

public abstract class TransportConstants {

    static String getEventsPackageName() {
        return "com.google.android.datatransport.events";
    }

    static int getVersionCode() {
        return com.google.android.datatransport.runtime.BuildConfig.VERSION_CODE;
    }

    static Clock getDefaultClock() {
        return Clock.INSTANCE;
    }
}
