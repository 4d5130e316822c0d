/*
 * Declares a sink that takes bytes from an okio Buffer and offers flush, close and a Timeout.
 */
package unnamed;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

public interface DataSink extends Closeable, Flushable{
    void write(Buffer source, long byteCount) ;

    @Override
    void flush() ;

    Timeout timeout();

    @Override
    void close() ;
}
