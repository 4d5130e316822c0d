/*
 * Wraps a stream and counts the bytes read through it. If the stream ends before expectedLength
 * bytes have arrived, it throws IOException; reading past expectedLength is not an error.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream
{
   private final long expectedLength;
   private int bytesRead;

   ExpectedLengthInputStream(InputStream stream, long expectedLength) {
      super(stream);
      this.expectedLength = expectedLength;
   }

   /**
    * A negative count means end of stream; with 100 expected and 80 read, the end throws
    * "expected: 100, but read: 80".
    */
   private int verifyCount(int count) throws IOException {
      if (count >= 0) {
         this.bytesRead += count;
      } else if (this.expectedLength - (long)this.bytesRead > 0) {
         throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
      }

      return count;
   }

   public static InputStream wrap(InputStream in, long expectedLength) {
      return new ExpectedLengthInputStream(in, expectedLength);
   }

   @Override
   public synchronized int available() throws IOException {
      // Reports the larger of bytes still expected and the wrapped stream's own figure; with 100
      // expected, 30 read and 10 available, it returns 70.
      return (int)Math.max(this.expectedLength - (long)this.bytesRead, this.in.available());
   }

   @Override
   public synchronized int read() throws IOException {
      int value = super.read();
      // A single-byte read counts as 1, and -1 is passed on as end of stream.
      this.verifyCount(value >= 0 ? 1 : -1);
      return value;
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      return this.read(buffer, 0, buffer.length);
   }

   @Override
   public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      return this.verifyCount(super.read(buffer, byteOffset, byteCount));
   }
}
