/*
 * Field-less message: clone copies through BaseMessage's copyMessage, and equality and hashing
 * treat every instance alike.
 */
package unnamed;

// Written for ClearcutEvent, which calls it: the client's details an event carries, a message whose fields no copy names.
final class ClientDetails extends BaseMessage {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyMessage();
    }

    /** With no fields, all instances are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ClientDetails;
    }

    @Override
    public int hashCode() {
        // A constant hash for the class keeps hashCode consistent with equals, since all instances
        // compare equal.
        return ClientDetails.class.getName().hashCode();
    }
}
