/*
 * Lets Glide encode a source that holds either an InputStream or a ParcelFileDescriptor. encode
 * checks the stream first, then hands that data and the output stream to the matching encoder and
 * returns its result. getId combines the ids of both encoders.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encodes a ImageVideoWrapper by delegating to one of two encoders, chosen per call.
 */
public class DualSourceEncoder implements Encoder<ImageVideoWrapper>
{
    private String cachedId;
    private final Encoder<ParcelFileDescriptor> fileDescriptorEncoder;
    private final Encoder<InputStream> streamEncoder;
    
    public DualSourceEncoder(final Encoder<InputStream> streamEncoder, final Encoder<ParcelFileDescriptor> fileDescriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileDescriptorEncoder = fileDescriptorEncoder;
    }
    
    @Override
    public boolean encode(final ImageVideoWrapper source, final OutputStream outputStream) {
        Encoder encoder;
        Object data;
        // Prefer the stream when present, otherwise fall back to the file descriptor
        if (source.getStream() != null) {
            encoder = this.streamEncoder;
            data = source.getStream();
        }
        else {
            encoder = this.fileDescriptorEncoder;
            data = source.getFileDescriptor();
        }
        return encoder.encode(data, outputStream);
    }
    
    @Override
    public String getId() {
        if (this.cachedId == null) {
            // Computed once and then cached, with the stream id first, so ids "a" and "b" give
            // "ab"; a later change in either encoder's id is not picked up.
            this.cachedId = this.streamEncoder.getId() + this.fileDescriptorEncoder.getId();
        }
        return this.cachedId;
    }
}
