/*
 * Static pass-through to Resources.getValueForDensity, which fills outValue for the given id at
 * the given screen density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceValueHelper {
    public static void getValueForDensity(Resources resources, int id, int density, TypedValue outValue, boolean resolveRef) {
        resources.getValueForDensity(id, density, outValue, resolveRef);
    }
}
