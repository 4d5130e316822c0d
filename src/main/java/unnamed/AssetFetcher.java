/*
 * Loads an asset's file descriptor. load opens it from the AssetManager and keeps it so that clear
 * can close it. cancel has no effect, and getId returns the path as the key.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

// Written for ParcelFileDescriptorLoader: opens an asset as a file descriptor.
public class AssetFetcher implements Loader<ParcelFileDescriptor> {
    private final AssetManager assetManager;
    private final String path;
    private ParcelFileDescriptor data;

    public AssetFetcher(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    @Override
    public ParcelFileDescriptor load(LoadPriority loadPriority) throws IOException {
        // openFd works only for assets stored uncompressed in the APK; a compressed asset makes it
        // throw an IOException.
        data = assetManager.openFd(path).getParcelFileDescriptor();
        return data;
    }

    @Override
    public void clear() {
        // The descriptor is null before load, so clear without a load does nothing.
        if (data != null) {
            try {
                data.close();
            } catch (IOException e) {
                // A failed close is only logged, so clear never throws.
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
