package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encodes a StreamDescriptorPair by delegating to one of two encoders, chosen per call.
 */
public class DualSourceEncoder implements DataEncoder<StreamDescriptorPair>
{
    private String cachedId;
    private final DataEncoder<ParcelFileDescriptor> fileDescriptorEncoder;
    private final DataEncoder<InputStream> streamEncoder;
    
    public DualSourceEncoder(final DataEncoder<InputStream> streamEncoder, final DataEncoder<ParcelFileDescriptor> fileDescriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileDescriptorEncoder = fileDescriptorEncoder;
    }
    
    @Override
    public boolean encode(final StreamDescriptorPair source, final OutputStream outputStream) {
        DataEncoder encoder;
        Object data;
        // Prefer the stream when present, otherwise fall back to the file descriptor
        if (source.getStream() != null) {
            encoder = this.streamEncoder;
            data = source.getStream();
        }
        else {
            encoder = this.fileDescriptorEncoder;
            // This may pass a null descriptor through if neither source is set.
            data = source.getFileDescriptor();
        }
        return encoder.encode(data, outputStream);
    }
    
    @Override
    public String getId() {
        // Computed once on first call; later id changes in the delegates are not picked up.
        if (this.cachedId == null) {
            // The id is the stream id followed by the descriptor id, for example "a" and "b" give
            // "ab".
            this.cachedId = this.streamEncoder.getId() + this.fileDescriptorEncoder.getId();
        }
        return this.cachedId;
    }
}
