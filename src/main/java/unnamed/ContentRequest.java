/*
 * Plain holder that fixes a FeatureBase source, an int position and a GoogleApi once, in the
 * constructor, without checking them.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApi;

public final class ContentRequest {
    public final FeatureBase source;
    public final int position;
    public final GoogleApi<?> factory;

    public ContentRequest(
            FeatureBase source,
            int position,
            GoogleApi<?> factory
    ) {
        this.source = source;
        this.position = position;
        this.factory = factory;
    }
}
