/*
 * Wraps a sink so that its first IOException is not thrown to the caller: the failing call sets
 * failed and hands the exception to onIoError, later flush and close do nothing, and later writes
 * only discard their bytes.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;

class FaultHidingSink extends ForwardingSink {

    /**
     * Set by the first failing flush, close or write and never cleared, so one fault silences the
     * sink for good.
     */
    private boolean failed;

    /**
     * Override this to handle a failure of the delegate.
     */
    protected void onIoError(IOException e) {
        throw null;
    }

    FaultHidingSink(DataSink delegate) {
        super(delegate);
    }

    @Override
    public void close() {
        if (!this.failed) {
            try {
                // lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                super.close();
            } catch (IOException e) {
                this.failed = true;
                this.onIoError(e);
            }

        }
    }

    @Override
    public void flush() {
        if (!this.failed) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                super.flush();
            } catch (IOException e) {
                this.failed = true;
                this.onIoError(e);
            }

        }
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (this.failed) {
            try {
                // Consumes byteCount bytes from source so the caller's buffer drains as it would
                // after a real write.
                source.skip(byteCount);
            } catch (IOException e) {
                this.onIoError(e);
            }
        } else {
            try {
                if (false) {
                    throw (IOException) null;
                }
                super.write(source, byteCount);
            } catch (IOException e) {
                this.failed = true;
                this.onIoError(e);
            }

        }
    }
}
