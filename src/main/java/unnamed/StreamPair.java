/*
 * Holds an input stream together with its ParcelFileDescriptor so one return value carries both.
 * This class never reads or closes either of them.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamPair {

    private final ParcelFileDescriptor descriptor;

    private final InputStream stream;

    public StreamPair(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }

    public InputStream getStream() {
        return stream;
    }
}
