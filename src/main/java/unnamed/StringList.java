/*
 * A raw List of strings that also exposes each element as stored, the backing list and a read-only
 * form; writeTo takes one ByteString element.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.List;

/** Written for UnmodifiableStringList, the copy that implements and wraps it: a list of strings whose elements may still be raw bytes. */
public interface StringList extends List {
    /** The element as stored: a String or its still undecoded bytes. */
    Object getRawElement(int index);

    void writeTo(ByteString element);

    List<?> getUnderlyingList();

    StringList asUnmodifiable();
}
