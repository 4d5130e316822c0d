package unnamed;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A pooled {@link InputStream} wrapper whose read and skip methods store an {@link IOException}
 * instead of throwing it. The stored exception can be retrieved via {@link #getException()}.
 */
public class ExceptionCatchingInputStream extends InputStream {
  /**
   * Shared pool of wrappers, guarded by synchronizing on the queue itself.
   */
  private static final Queue<ExceptionCatchingInputStream> POOL = Util.createQueue(0);
  private InputStream wrapped;
  private IOException exception;

  ExceptionCatchingInputStream() {
    // Do nothing.
  }

  /**
   * Reuses a pooled wrapper when one is free. Any stored exception was cleared by release.
   */
  public static ExceptionCatchingInputStream obtain(InputStream toWrap) {
    ExceptionCatchingInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }
    if (result == null) {
      result = new ExceptionCatchingInputStream();
    }
    result.setStream(toWrap);
    return result;
  }

  /**
   * Returns the last IOException caught by a read or skip, or null if none was caught since
   * obtain.
   */
  public IOException getException() {
    return exception;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  /**
   * Should be called when this stream will no longer be read so it can be put back into the pool.
   */
  public void release() {
    exception = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  void setStream(InputStream toWrap) {
    wrapped = toWrap;
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  /**
   * On failure the exception is kept and -1 is returned, so callers see end of stream and must
   * check getException to tell the two apart.
   */
  @Override
  public int read() {
    int result = -1;
    try {
      result = wrapped.read();
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public int read(byte[] buffer) {
    int result = -1;
    try {
      result = wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) {
    int result = -1;
    try {
      result = wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  /**
   * On failure 0 is returned and the exception is stored.
   */
  @Override
  public long skip(long byteCount) {
    long result = 0;
    try {
      result = wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }
}
