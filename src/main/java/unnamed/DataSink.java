package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Closeable, flushable target that accepts bytes from a BufferSource.
 */
public interface DataSink extends Closeable, Flushable{
    void write(BufferSource source, long byteCount) ;

    @Override
    void flush() ;

    Timeout timeout();

    @Override
    void close() ;
}
