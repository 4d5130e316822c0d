/*
 * A message with no fields whose instances all compare equal and share one hash.
 */
package unnamed;

// Written for ClearcutEvent, which calls it: the log source's extension an event carries, a message whose fields no copy names.
final class SourceExtension extends BaseMessage {
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloning goes through copyMessage from BaseMessage.
        return copyMessage();
    }

    /** With no fields, all instances are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SourceExtension;
    }

    @Override
    public int hashCode() {
        // A constant hash from the class name keeps hashCode consistent with equals, where every
        // instance matches.
        return SourceExtension.class.getName().hashCode();
    }
}
