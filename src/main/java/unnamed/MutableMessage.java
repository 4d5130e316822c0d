package unnamed;

/**
 * A message that can be merged and cloned.
 */
public interface MutableMessage extends LiteMessageSource, Cloneable {
    LiteMessage getDefaultInstance();

    LiteMessage getDescriptor();

    MutableMessage mergeFrom(LiteMessage other);
}
