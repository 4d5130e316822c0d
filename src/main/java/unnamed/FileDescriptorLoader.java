package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDescriptorLoader extends UriResourceLoader<ParcelFileDescriptor> {

    public FileDescriptorLoader(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected void closeResource(ParcelFileDescriptor resource) throws IOException {
        resource.close();
    }

    @Override
    protected ParcelFileDescriptor openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens read-only; a null asset descriptor would throw here instead of raising
        // FileNotFoundException.
        return contentResolver.openAssetFileDescriptor(uri, "r").getParcelFileDescriptor();
    }

}
