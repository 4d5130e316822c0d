/*
 * Declares a byte sink backed by an okio Buffer whose write methods return the sink so calls can
 * be chained, and which also works as a WritableByteChannel.
 */
package unnamed;

import okio.Buffer;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends DataSink, WritableByteChannel {
    ByteSink writeInt(int arg1);

    ByteSink writeFixedInt(int arg1);

    ByteSink writeVarint(int arg1);

    ByteSink writeBytes(byte[] arg1);

    ByteSink compact();

    @Override
    void flush();

    Buffer getBuffer();

    ByteSink writeRange(byte[] arg1, int arg2, int arg3);

    ByteSink writeUtf8(String arg1);

    ByteSink writeLongLe(long arg1);

    ByteSink writeVarint64(long arg1);
}
