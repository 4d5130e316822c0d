/*
 * Bundles five parts and cannot be changed once built. Its constructor is private, so the nested
 * Builder is the only way to make one, and build() checks every part before copying, so an
 * EventInput never has a null field.
 */
package unnamed;

// Written for EncodedUploadJob (data-transport copy): one event to send with its context, name and encoders.
final class EventInput {
    final Session context;
    final PrioritizedMessage<?> event;
    final String name;
    final PayloadEncoder<?, byte[]> payloadEncoder;
    final Dependency eventEncoder;

    /**
     * Copies the values, so later setter calls on the same Builder leave this instance unchanged.
     */
    private EventInput(Builder builder) {
        context = builder.context;
        event = builder.event;
        name = builder.name;
        payloadEncoder = builder.payloadEncoder;
        eventEncoder = builder.eventEncoder;
    }

    static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        private Session context;
        private PrioritizedMessage<?> event;
        private String name;
        private PayloadEncoder<?, byte[]> payloadEncoder;
        private Dependency eventEncoder;

        /**
         * Setters return the builder for chaining; calling one again replaces the earlier value.
         */
        Builder setContext(Session context) {
            this.context = context;
            return this;
        }

        Builder setEvent(PrioritizedMessage<?> event) {
            this.event = event;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        Builder setPayloadEncoder(PayloadEncoder<?, byte[]> payloadEncoder) {
            this.payloadEncoder = payloadEncoder;
            return this;
        }

        Builder setEventEncoder(Dependency eventEncoder) {
            this.eventEncoder = eventEncoder;
            return this;
        }

        // Every part is required; a missing one is named in the exception.
        EventInput build() {
            // For example, with only context and name set, the message is "Missing required
            // properties: event payloadEncoder eventEncoder".
            String missing = (context == null ? " context" : "") + (event == null ? " event" : "")
                    + (name == null ? " name" : "") + (payloadEncoder == null ? " payloadEncoder" : "")
                    + (eventEncoder == null ? " eventEncoder" : "");
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new EventInput(this);
        }
    }
}
