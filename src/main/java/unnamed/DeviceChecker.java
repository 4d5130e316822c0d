/*
 * Tells whether Build.MANUFACTURER names Meizu, ignoring case.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public class DeviceChecker {

    public static boolean isMeizu() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toLowerCase(Locale.ENGLISH).equals("meizu");
    }
}
