/*
 * Resource lookup helpers: one finds the package that owns a known resource id, and the other
 * fetches a string by name, returning null when it is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceHelper {
    // Package that holds the resources, or the app's own package if the resource is not found.
    public static String resolvePackageName(Context context) {
        String packageName;

        try {
            packageName = context.getResources().getResourcePackageName(ResourceIds.RESOURCE_ID);
        } catch (Resources.NotFoundException ignored) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    public static final String getStringByName(String name, Resources packageResources, String packageName) {
        // getIdentifier returns 0 for an unknown name, so an id of 0 goes straight to the null
        // result.
        int id = packageResources.getIdentifier(name, "string", packageName);

        if (id != 0) {
            try {
                return packageResources.getString(id);
            } catch (Resources.NotFoundException ignored) {

            }
        }

        return null;
    }
}
