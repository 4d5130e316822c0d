/*
 * Local-URI fetcher that yields a read-only ParcelFileDescriptor. openData asks the
 * ContentResolver for an asset file descriptor in "r" mode and unwraps it, and closeData closes
 * that descriptor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorLoader extends AbstractLocalUriFetcher<ParcelFileDescriptor> {

    public FileDescriptorLoader(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected void closeData(ParcelFileDescriptor resource) throws IOException {
        resource.close();
    }

    @Override
    protected ParcelFileDescriptor openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens the asset descriptor for reading only. A URI that cannot be opened surfaces as
        // FileNotFoundException.
        return contentResolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

}
