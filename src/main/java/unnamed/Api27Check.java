/*
 * Works out once whether the running device is on API level 27 or newer, for callers to read as a
 * constant.
 */
package unnamed;

import android.os.Build;

public interface Api27Check {
    boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
