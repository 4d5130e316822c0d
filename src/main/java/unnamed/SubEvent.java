/*
 * A message type with no fields: it shares one empty array, clones through copyMessage, and treats
 * any two instances as equal.
 */
package unnamed;

// Written for ClearcutEvent, which calls it: one of the sub-events an event carries, a message whose fields no copy names.
final class SubEvent extends BaseMessage {
    private static final SubEvent[] EMPTY = new SubEvent[0];

    static SubEvent[] emptyArray() {
        return EMPTY;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyMessage();
    }

    /** With no fields, all instances are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SubEvent;
    }

    @Override
    public int hashCode() {
        // Hashes only the class name, so all instances, being equal, also share one hash code.
        return SubEvent.class.getName().hashCode();
    }
}
