package unnamed;

/**
 * Abstract interface implemented by Protocol Message builders.
 */
public interface MessageBuilder extends Cloneable, ProtoMessageOrBuilder {
    MessageBuilder mergeFromBytes(byte[] data);

    MessageBuilder mergeFromMessage(ProtoMessage message);

    ProtoMessage build();

    MessageBuilder mergeFromBytesWithRegistry(byte[] data, MessageExtensionRegistry extensionRegistry);
}
