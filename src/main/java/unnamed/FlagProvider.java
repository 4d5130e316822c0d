/*
 * Binder-style interface for typed flag lookups: init takes a wrapped payload, and each getter
 * takes a flag name, a default value and an int source.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IInterface;

public interface FlagProvider extends IInterface {
    void init(IObjectWrapper payload);

    boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source);

    int getIntFlagValue(String flagName, int defaultValue, int source);

    long getLongFlagValue(String flagName, long defaultValue, int source);

    String getStringFlagValue(String flagName, String defaultValue, int source);
}
