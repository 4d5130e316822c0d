/*
 * Holds the Resources passed at construction and declares no methods of its own.
 */
package unnamed;

import android.content.res.Resources;

/**
 * ResourceProvider over the activity's resources.
 */
public class ResourceProviderImpl implements ResourceProvider {
    private final Resources resources;

    public ResourceProviderImpl(Resources resources) {
        this.resources = resources;
    }
}
