/*
 * Base sink that passes every call straight to a delegate, so subclasses override only the calls
 * they change.
 */
package unnamed;

import okio.Buffer;
import okio.Timeout;

public abstract class ForwardingSink implements DataSink {
    private final DataSink delegate;

    public ForwardingSink(DataSink delegate) {
        // A null delegate is rejected here, so the forwarding methods never meet one.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public void write(Buffer source, long counter) {
        delegate.write(source, counter);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, e.g. "FaultHidingSink(" followed by the delegate's text
        // and ")".
        return this.getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
