/*
 * Keeps a protobuf message together with a cache of its serialized bytes, so that size and byte
 * comparisons reuse one serialization. replaceValue swaps the message and drops the cached bytes.
 * toByteString and initValue fill the fields with a check, a lock and a second check.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

/**
 * Holds a value either as bytes or as a MessageLite. The volatile fields are read outside locks,
 * and writes that must happen together are made under synchronized(this).
 */
public class LazyMessageHolder {
    private static final com.google.protobuf.ExtensionRegistryLite EMPTY_REGISTRY = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
    private ByteString pendingBytes;
    private volatile MessageLite value;
    private volatile ByteString cachedBytes;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LazyMessageHolder)) {
            return false;
        }
        LazyMessageHolder other = (LazyMessageHolder) obj;
        MessageLite thisValue = this.value;
        MessageLite otherValue = other.value;
        // With no message on either side, the two holders compare by their serialized bytes.
        if (thisValue == null && otherValue == null) {
            return this.toByteString().equals(other.toByteString());
        } else if (thisValue != null && otherValue != null) {
            return thisValue.equals(otherValue);
        } else {
            // When only one side holds a message, the other side is given that message type's
            // default instance before comparing, so an empty holder equals a holder with a default
            // message.
            if (thisValue != null) {
                return thisValue.equals(other.initValue(thisValue.getDefaultInstanceForType()));
            }
            return this.initValue(otherValue.getDefaultInstanceForType()).equals(otherValue);
        }
    }

    /**
     * Installs defaultValue only while no message is set, along with empty bytes. The second null
     * check inside the lock stops two threads from both installing one. Returns whichever message
     * is present afterwards.
     */
    private final MessageLite initValue(MessageLite defaultValue) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = defaultValue;
                    this.cachedBytes = ByteString.EMPTY;
                }
            }
        }
        return this.value;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which can treat holders with different
        // internal states as equal.
        return 1;
    }

    public final int getSerializedSize() {
        // Cached bytes win, then the message's own size, and 0 when neither is set.
        if (this.cachedBytes != null) {
            return this.cachedBytes.size();
        }
        if (this.value != null) {
            return this.value.getSerializedSize();
        }
        return 0;
    }

    public final MessageLite replaceValue(MessageLite replacement) {
        MessageLite originalValue = this.value;
        // Clearing the caches makes later size and byte calls reflect the replacement. The
        // previous message is returned.
        this.pendingBytes = null;
        this.cachedBytes = null;
        this.value = replacement;
        return originalValue;
    }

    /**
     * Bytes are computed once under the lock; a null value caches ByteString.EMPTY.
     */
    public final ByteString toByteString() {
        // Fast path without the lock; the volatile read returns a fully published ByteString.
        if (this.cachedBytes != null) {
            return this.cachedBytes;
        }
        synchronized (this) {
            if (this.cachedBytes != null) {
                return this.cachedBytes;
            } else if (this.value == null) {
                this.cachedBytes = ByteString.EMPTY;
                return this.cachedBytes;
            } else {
                this.cachedBytes = this.value.toByteString();
                return this.cachedBytes;
            }
        }
    }
}
