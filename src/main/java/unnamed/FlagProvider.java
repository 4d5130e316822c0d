package unnamed;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
    /**
     * Extends IInterface, so implementations can be exposed across a Binder boundary.
     */
    void init(Payload payload);

    boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source);

    int getIntFlagValue(String flagName, int defaultValue, int source);

    long getLongFlagValue(String flagName, long defaultValue, int source);

    String getStringFlagValue(String flagName, String defaultValue, int source);
}
