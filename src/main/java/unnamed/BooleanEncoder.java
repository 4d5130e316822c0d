/*
 * Singleton ElementWriter that casts its arguments and hands the Boolean and ObjectWriter to
 * BooleanCodec.encodeBoolean.
 */
package unnamed;

import java.io.IOException;

final class BooleanEncoder implements ElementWriter<Boolean> {
 private static final BooleanEncoder INSTANCE = new BooleanEncoder();

 @Override
 public void write(Object value, Object writer) throws IOException {
  BooleanCodec.encodeBoolean((Boolean) value, (ObjectWriter) writer);
 }

 private BooleanEncoder() {
 }

 public static ElementWriter<Boolean> getInstance() {
  return INSTANCE;
 }
}
