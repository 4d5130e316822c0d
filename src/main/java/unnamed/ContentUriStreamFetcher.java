/*
 * Supplies the open and close steps of a local-URI fetcher: openData asks the ContentResolver for
 * an InputStream on the URI, and closeData closes that stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads InputStream data from a {@link android.content.ContentProvider}
 * {@link android.net.Uri}.
 */
public class ContentUriStreamFetcher extends AbstractLocalUriFetcher<InputStream> {
    public ContentUriStreamFetcher(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    protected void closeData(InputStream data) throws IOException {
        data.close();
    }

    @Override
    protected InputStream openData(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the provider cannot open the URI.
        return contentResolver.openInputStream(uri);
    }
}
