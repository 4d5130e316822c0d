/*
 * Builder contract for lite protobuf messages: merge content from bytes, from another message, or
 * from bytes with an extension registry, each returning a builder so calls can be chained, then
 * call build.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.MessageLite;

/**
 * Abstract interface implemented by Protocol Message builders.
 */
public interface MessageBuilder extends Cloneable, MessageLiteOrBuilder {
    MessageBuilder mergeFromBytes(byte[] data);

    MessageBuilder mergeFromMessage(MessageLite message);

    MessageLite build();

    MessageBuilder mergeFromBytesWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistry);
}
