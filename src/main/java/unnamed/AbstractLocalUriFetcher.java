/*
 * Loads data of type T for one content URI. load has the subclass's openData open the URI through
 * the application context's ContentResolver. It keeps the result so that clear can later pass it
 * to the subclass's closeData. getId uses the URI string as the fetcher's identifier. Subclasses
 * decide both how the data is opened and how it is closed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A Fetcher that retrieves data from local URIs using a {@link ContentResolver}.
 *
 * @param <T> The type of data that will get fetched.
 */
public abstract class AbstractLocalUriFetcher<T> implements Loader<T> {
    private final Context context;
    private final Uri uri;
    private T cachedData;

    public AbstractLocalUriFetcher(Context context, Uri uri) {
        // The application context is stored instead of the caller's context, so the fetcher holds
        // a process-wide context rather than one that may be shorter-lived.
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    public final T load(LoadPriority priority) throws FileNotFoundException {
        T result;

        final ContentResolver contentResolver = context.getContentResolver();
        result = openData(uri, contentResolver);

        // The opened data is remembered so that clear can close it. The priority argument plays no
        // part in opening.
        cachedData = result;
        return result;
    }

    @Override
    public void clear() {
        if (cachedData != null) {
            try {
                // A failure to close is only logged, and only when verbose logging is enabled for
                // the tag. It is never rethrown, so clear itself does not throw.
                closeData(cachedData);
            } catch (IOException e) {
                if (Log.isLoggable("LocalUriFetcher", Log.VERBOSE)) {
                    Log.v("LocalUriFetcher", "failed to close data", e);
                }
            }
        }
    }

    protected abstract void closeData(T data) throws IOException;

    @Override
    public void cancel() {
        // Do nothing.
    }

    protected abstract T openData(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException;

    @Override
    public String getId() {
        return uri.toString();
    }
}
