/*
 * Supplies the encoders and decoders that move T data and Z resources between the source, the
 * resource and the file cache.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

public interface DataLoadProvider<T, Z> {
  Encoder<T> getSourceEncoder();

  ResourceDecoder<T, Z> getSourceDecoder();

  ResourceDecoder<File, Z> getCacheDecoder();

  ResourceEncoder<Z> getEncoder();
}
