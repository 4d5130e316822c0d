/*
 * Extends the raw List type, so get and the other inherited methods work on untyped Objects, and
 * the extra methods add raw access, conversion and a read-only form.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.List;

/** Written for ReadOnlyListWrapper, the copy that implements it: a list of strings whose elements may still be raw bytes. */
public interface RawStringList extends List {
    /** The element as stored: a String or its still undecoded bytes. */
    Object getRaw(int index);

    void setUnsupported(ByteString value);

    List toPlainList();

    RawStringList asReadOnly();
}
