package unnamed;

import java.io.File;

/**
 * Source data T is decoded to Z; cached Z is read from a File.
 */
public interface DataLoadProvider<T, Z> {
  Encoder<T> getSourceEncoder();

  ResourceDecoder<T, Z> getSourceDecoder();

  ResourceDecoder<File, Z> getCacheDecoder();

  ResourceEncoder<Z> getEncoder();
}
