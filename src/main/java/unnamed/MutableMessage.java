/*
 * Protobuf lite message that can be cloned, merged from another message and report its default
 * instance and descriptor.
 */
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;

public interface MutableMessage extends MessageLiteOrBuilder, Cloneable {
    MessageLite getDefaultInstance();

    MessageLite getDescriptor();

    MutableMessage mergeFrom(MessageLite other);
}
