/*
 * Loads an asset as a stream. load opens it from the AssetManager and keeps it, and clear closes
 * it and only logs a failed close. getId returns the path as the key.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

// Written for UriInputStreamLoader: opens an asset as a stream.
public class AssetPathStreamFetcher implements Loader<InputStream> {
    private final AssetManager assetManager;
    private final String path;
    private InputStream data;

    public AssetPathStreamFetcher(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    @Override
    public InputStream load(LoadPriority loadPriority) throws IOException {
        // Each load replaces the stored stream, so clear closes only the latest one.
        data = assetManager.open(path);
        return data;
    }

    @Override
    public void clear() {
        // The stream is null before load, so clear without a load does nothing.
        if (data != null) {
            try {
                data.close();
            } catch (IOException e) {
                Log.v("AssetUriFetcher", "Failed to close data", e);
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        return path;
    }
}
