/*
 * Unchecked exception for building a lite protobuf message whose required fields are unset. Its
 * text is always the same fixed sentence, which says the lite runtime cannot name the missing
 * fields.
 */
package unnamed;

import com.google.protobuf.MessageLite;

/**
 * Thrown when attempting to build a protocol message that is missing required fields.  This is a
 * {@code RuntimeException} because it normally represents a programming error:  it happens when
 * some code which constructs a message fails to set all the fields.  {@code InvalidProtocolBufferException}
 * is used to indicate invalid input to a <b>parser</b>, but if a <b>programmer</b> constructs an
 * invalid message, this is considered a bug in the program, hence {@code RuntimeException}.
 *
 */
public final class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(MessageLite message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
