/*
 * Holds one logged event as a protobuf message in which each field has a fixed field number.
 * writeTo emits the fields that differ from their defaults, in ascending number order, then the
 * inherited extensions. getSerializedSize adds up exactly those bytes under the same skip
 * conditions, so the two methods must change together. Defaults are zero, false, null, an empty
 * string, DEFAULT_BYTES contents and a timeout of 180000. clone, copy and copyMessage all go
 * through deepCopy, and equals and hashCode cover the same fields that are serialized, plus the
 * extension map.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import java.io.IOException;
import java.util.Arrays;

/**
 * Clearcut event message.
 */
public final class ClearcutEvent extends ExtendableMessage
        implements Cloneable {

    /**
     * Field 1, written as int64 only when nonzero.
     */
    public long timestampMs = 0L;

    /**
     * Field 17, written as int64 only when nonzero.
     */
    public long elapsedMs = 0L;

    private long auxiliaryValue = 0L;

    /**
     * Field 2; a null string and an empty string are both left out of the output.
     */
    private String logSource = "";

    /**
     * Field 11 as int32, so a negative type takes a ten-byte varint plus its one-byte tag.
     */
    public int eventType = 0;

    /**
     * Field 26, the last known field that writeTo emits.
     */
    private String sessionKey = "";

    private int priority = 0;

    private boolean auxiliaryFlag = false;

    /**
     * Field 4; it is skipped when its contents equal DEFAULT_BYTES, compared with Arrays.equals
     * rather than by identity.
     */
    private byte[] payload;

    /**
     * Field 9, written through CodedOutputStream's own message support rather than through
     * BaseMessage.writeMessage.
     */
    private MessageLite experiments;

    /**
     * Field 6, with the same content-based skip rule as payload.
     */
    public byte[] secondaryPayload;

    private String tag = "";

    private String accountName = "";

    private ClientDetails clientInfo = null;

    private String deviceId = "";

    /**
     * Field 15 as a zigzag varint, omitted only when it equals this 180000 default. For example,
     * 60000 zigzags to 120000, which is a three-byte varint, so with its one-byte tag the field
     * costs four bytes.
     */
    public long timeoutMs = 180000L;

    private SourceExtension sourceExtension = null;

    /**
     * Field 18, with the same content-based skip rule as payload.
     */
    public byte[] extraPayload;

    private String clientVersion = "";

    private int errorCode = 0;

    /**
     * Field 20, written unpacked: each id carries its own tag, so {5, 7} is emitted as tag, 5,
     * tag, 7.
     */
    private int[] eventIds = ProtoDefaults.DEFAULT_INTS;

    private long sessionTimeMs = 0;

    /**
     * Field 23, written the same way as experiments.
     */
    private MessageLite systemInfo = null;

    /**
     * Field 25, written only when true.
     */
    public boolean testMode = false;

    /**
     * Field 3, written as one message per non-null element; null slots are skipped.
     */
    private SubEvent[] subEvents;

    /**
     * The byte arrays start as DEFAULT_BYTES, so none of the three payload fields is written until
     * it is given other contents.
     */
    public ClearcutEvent() {
        sourceExtension = null;
        systemInfo = null;
        clientInfo = null;
        payload = ProtoDefaults.DEFAULT_BYTES;
        extraPayload = ProtoDefaults.DEFAULT_BYTES;
        subEvents = SubEvent.emptyArray();
        experiments = null;
        secondaryPayload = ProtoDefaults.DEFAULT_BYTES;
        eventIds = ProtoDefaults.DEFAULT_INTS;
        extensions = null;
        cachedSize = -1;
    }

    /**
     * Perform a deep copy of the object
     *
     * @return a deep copy of the object
     * @throws CloneNotSupportedException {@link CloneNotSupportedException}
     */
    private final ClearcutEvent deepCopy()
            throws CloneNotSupportedException {
        ClearcutEvent x;
        try {
            // The blocks below give the copy its own clones of the sub-events, client details,
            // source extension and event ids.
            x = (ClearcutEvent) super.copy();
        } catch (CloneNotSupportedException e) {
            // A failure of the superclass copy surfaces as an AssertionError rather than as the
            // declared checked exception.
            throw new AssertionError(e);
        }
        // Null slots stay null in the new array, and an empty array is left as the superclass copy
        // set it; eventIds below follows the same non-empty rule.
        if (subEvents != null && subEvents.length > 0) {
            x.subEvents = new SubEvent[subEvents.length];
            for (int i = 0; i < subEvents.length; ++i) {
                if (subEvents[i] != null) {
                    x.subEvents[i] = (SubEvent) subEvents[i].clone();
                }
            }
        }
        // experiments and systemInfo are assigned by reference, so the copy and the original share
        // those two messages.
        if (experiments != null) {
            x.experiments = experiments;
        }
        if (clientInfo != null) {
            x.clientInfo = (ClientDetails) clientInfo.clone();
        }
        if (sourceExtension != null) {
            x.sourceExtension = (SourceExtension) sourceExtension.clone();
        }
        if (eventIds != null && eventIds.length > 0) {
            x.eventIds = eventIds.clone();
        }
        if (systemInfo != null) {
            x.systemInfo = systemInfo;
        }
        return x;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Each condition here has a twin in getSerializedSize; changing one without the other
        // makes the computed size disagree with the bytes written.
        if (timestampMs != 0L) {
            output.writeInt64(1, timestampMs);
        }
        if (logSource != null
                && !logSource.equals("")) {
            output.writeString(2, this.logSource);
        }
        if (subEvents != null && subEvents.length > 0) {
            for (int i = 0; i < subEvents.length; i++) {
                SubEvent element = this.subEvents[i];
                if (element != null) {
                    BaseMessage.writeMessage(output, 3, element);
                }
            }
        }
        if (!Arrays.equals(payload, ProtoDefaults.DEFAULT_BYTES)) {
            output.writeByteArray(4, this.payload);
        }
        if (!Arrays.equals(secondaryPayload, ProtoDefaults.DEFAULT_BYTES)) {
            output.writeByteArray(6, this.secondaryPayload);
        }
        if (clientInfo != null) {
            BaseMessage.writeMessage(output, 7, this.clientInfo);
        }
        if (tag != null
                && !tag.equals("")) {
            output.writeString(8, this.tag);
        }
        if (experiments != null) {
            output.writeMessage(9, experiments);
        }
        if (eventType != 0) {
            output.writeInt32(11, eventType);
        }
        if (accountName != null
                && !accountName.equals("")) {
            output.writeString(13, this.accountName);
        }
        if (deviceId != null
                && !deviceId.equals("")) {
            output.writeString(14, this.deviceId);
        }
        if (timeoutMs != 180000L) {
            // A tag with wire type 0 followed by a raw zigzag varint, which is how sint64 is
            // encoded; -1 becomes 1 and 1 becomes 2.
            output.writeTag(15, 0);
            output.writeRawVarint64(CodedOutputStream.encodeZigZag64(this.timeoutMs));
        }
        if (sourceExtension != null) {
            BaseMessage.writeMessage(output, 16, this.sourceExtension);
        }
        if (elapsedMs != 0L) {
            output.writeInt64(17, elapsedMs);
        }
        if (!Arrays.equals(extraPayload, ProtoDefaults.DEFAULT_BYTES)) {
            output.writeByteArray(18, this.extraPayload);
        }
        if (eventIds != null && eventIds.length > 0) {
            for (int i = 0; i < eventIds.length; ++i) {
                output.writeInt32(20, eventIds[i]);
            }
        }
        if (systemInfo != null) {
            output.writeMessage(23, systemInfo);
        }
        if (clientVersion != null
                && !clientVersion.equals("")) {
            output.writeString(24, this.clientVersion);
        }
        if (testMode) {
            output.writeBool(25, testMode);
        }
        if (sessionKey != null
                && !sessionKey.equals("")) {
            output.writeString(26, this.sessionKey);
        }

        // Extensions follow all the known fields.
        super.writeTo(output);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClearcutEvent)) {
            return false;
        }
        ClearcutEvent other = (ClearcutEvent) o;
        if (timestampMs != other.timestampMs) {
            return false;
        }
        if (elapsedMs != other.elapsedMs) {
            return false;
        }
        // Null equals only null here, so an empty string and a null string differ even though
        // writeTo skips both.
        if (logSource == null) {
            if (other.logSource != null) {
                return false;
            }
        } else if (!logSource.equals(other.logSource)) {
            return false;
        }
        if (eventType != other.eventType) {
            return false;
        }
        if (sessionKey == null) {
            if (other.sessionKey != null) {
                return false;
            }
        } else if (!sessionKey.equals(other.sessionKey)) {
            return false;
        }
        if (!ProtoArrays.messagesEqual(subEvents, other.subEvents)) {
            return false;
        }
        if (!Arrays.equals(payload, other.payload)) {
            return false;
        }
        if (experiments == null) {
            if (other.experiments != null) {
                return false;
            }
        } else if (!experiments.equals(other.experiments)) {
            return false;
        }
        if (!Arrays.equals(secondaryPayload, other.secondaryPayload)) {
            return false;
        }
        if (tag == null) {
            if (other.tag != null) {
                return false;
            }
        } else if (!tag.equals(other.tag)) {
            return false;
        }
        if (accountName == null) {
            if (other.accountName != null) {
                return false;
            }
        } else if (!accountName.equals(other.accountName)) {
            return false;
        }
        if (clientInfo == null) {
            if (other.clientInfo != null) {
                return false;
            }
        } else if (!clientInfo.equals(other.clientInfo)) {
            return false;
        }
        if (deviceId == null) {
            if (other.deviceId != null) {
                return false;
            }
        } else if (!deviceId.equals(other.deviceId)) {
            return false;
        }
        if (timeoutMs != other.timeoutMs) {
            return false;
        }
        if (sourceExtension == null) {
            if (other.sourceExtension != null) {
                return false;
            }
        } else if (!sourceExtension.equals(other.sourceExtension)) {
            return false;
        }
        if (!Arrays.equals(extraPayload, other.extraPayload)) {
            return false;
        }
        if (clientVersion == null) {
            if (other.clientVersion != null) {
                return false;
            }
        } else if (!clientVersion.equals(other.clientVersion)) {
            return false;
        }
        if (!ProtoArrays.intsEqual(eventIds, other.eventIds)) {
            return false;
        }
        if (systemInfo == null) {
            if (other.systemInfo != null) {
                return false;
            }
        } else if (!systemInfo.equals(other.systemInfo)) {
            return false;
        }
        if (testMode != other.testMode) {
            return false;
        }
        // A null extension map and an empty one count as equal, matching hashCode, which
        // contributes 0 for both.
        if (extensions == null || extensions.isEmpty()) {
            return other.extensions == null || other.extensions.isEmpty();
        } else {
            return extensions.equals(other.extensions);
        }
    }

    @Override
    protected final int getSerializedSize() {
        // Starts from the superclass size, mirroring the super.writeTo call at the end of writeTo.
        int size = super.getSerializedSize();
        if (timestampMs != 0L) {
            size += CodedOutputStream.computeInt64Size(1, timestampMs);
        }
        if (logSource != null
                && !logSource.equals("")) {
            size += CodedOutputStream.computeStringSize(2, this.logSource);
        }
        if (subEvents != null && subEvents.length > 0) {
            for (int i = 0; i < subEvents.length; i++) {
                SubEvent element = this.subEvents[i];
                if (element != null) {
                    size += BaseMessage.computeMessageSize(3, element);
                }
            }
        }
        if (!Arrays.equals(payload, ProtoDefaults.DEFAULT_BYTES)) {
            size += CodedOutputStream.computeByteArraySize(4, this.payload);
        }
        if (!Arrays.equals(secondaryPayload, ProtoDefaults.DEFAULT_BYTES)) {
            size += CodedOutputStream.computeByteArraySize(6, this.secondaryPayload);
        }
        if (clientInfo != null) {
            size += BaseMessage.computeMessageSize(7, this.clientInfo);
        }
        if (tag != null
                && !tag.equals("")) {
            size += CodedOutputStream.computeStringSize(8, this.tag);
        }
        if (experiments != null) {
            size += CodedOutputStream.computeMessageSize(9, experiments);
        }
        if (eventType != 0) {
            // Tag size plus value size, the same total that computeInt32Size gives for this field.
            size += CodedOutputStream.computeTagSize(11) + CodedOutputStream.computeInt32SizeNoTag(eventType);
        }
        if (accountName != null
                && !accountName.equals("")) {
            size += CodedOutputStream.computeStringSize(13, this.accountName);
        }
        if (deviceId != null
                && !deviceId.equals("")) {
            size += CodedOutputStream.computeStringSize(14, this.deviceId);
        }
        if (timeoutMs != 180000L) {
            // Must match writeTo: the tag plus the varint length of the zigzagged value, not of
            // the raw value.
            size += CodedOutputStream.computeTagSize(15) + CodedOutputStream.computeRawVarint64Size(
                    CodedOutputStream.encodeZigZag64(this.timeoutMs));
        }
        if (sourceExtension != null) {
            size += BaseMessage.computeMessageSize(16, this.sourceExtension);
        }
        if (elapsedMs != 0L) {
            size += CodedOutputStream.computeInt64Size(17, elapsedMs);
        }
        if (!Arrays.equals(extraPayload, ProtoDefaults.DEFAULT_BYTES)) {
            size += CodedOutputStream.computeByteArraySize(18, this.extraPayload);
        }
        if (eventIds != null && eventIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < eventIds.length; ++i) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(eventIds[i]);
            }
            // Tag 20 with wire type 0 is 160, above the 127 that fits in one varint byte, which is
            // why each id is charged two tag bytes below.
            size += dataSize;

            // 2 tag bytes for each value
            size += eventIds.length * 2;
        }
        if (systemInfo != null) {
            size += CodedOutputStream.computeMessageSize(23, systemInfo);
        }
        if (clientVersion != null
                && !clientVersion.equals("")) {
            size += CodedOutputStream.computeStringSize(24, this.clientVersion);
        }
        if (testMode) {
            // A bool value always encodes in one byte.
            size += CodedOutputStream.computeTagSize(25) + 1;
        }
        if (sessionKey != null
                && !sessionKey.equals("")) {
            size += CodedOutputStream.computeStringSize(26, this.sessionKey);
        }
        return size;
    }

    @Override
    public final BaseMessage copyMessage() throws CloneNotSupportedException {
        // Both copy methods delegate to clone, so they return the same deep copy.
        return (ClearcutEvent) clone();
    }

    @Override
    public final ExtendableMessage copy() throws CloneNotSupportedException {
        return (ClearcutEvent) clone();
    }

    @Override
    public final int hashCode() {
        int result = 17;
        // The class name is mixed in first, then the fields in a fixed order with the usual
        // 31-multiplier scheme.
        result = 31 * result + getClass().getName().hashCode();
        // Longs are folded by XOR-ing the upper 32 bits into the lower, as Long.hashCode does.
        result = 31 * result + (int) (timestampMs ^ timestampMs >>> 32);
        result = 31 * result + (int) (elapsedMs ^ elapsedMs >>> 32);
        result = 31 * result + 0;
        result = 31 * result + (logSource == null ? 0 : logSource.hashCode());
        result = 31 * result + eventType;
        result = 31 * result + (sessionKey == null ? 0 : sessionKey.hashCode());
        result = 31 * result + 0;
        result = 31 * result + 1237;
        result = 31 * result + ProtoArrays.messagesHashCode(subEvents);
        result = 31 * result + Arrays.hashCode(payload);
        result = 31 * result + (experiments == null ? 0 : experiments.hashCode());
        result = 31 * result + Arrays.hashCode(secondaryPayload);
        result = 31 * result + (tag == null ? 0 : tag.hashCode());
        result = 31 * result + (accountName == null ? 0 : accountName.hashCode());
        result = 31 * result + (clientInfo == null ? 0 : clientInfo.hashCode());
        result = 31 * result + (deviceId == null ? 0 : deviceId.hashCode());
        result = 31 * result + (int) (timeoutMs ^ timeoutMs >>> 32);
        result = 31 * result + (sourceExtension == null ? 0 : sourceExtension.hashCode());
        result = 31 * result + Arrays.hashCode(extraPayload);
        result = 31 * result + (clientVersion == null ? 0 : clientVersion.hashCode());
        result = 31 * result + 0;
        result = 31 * result + ProtoArrays.intsHashCode(eventIds);
        result = 31 * result + 0;
        result = 31 * result + (systemInfo == null ? 0 : systemInfo.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = 31 * result + (testMode ? 1231 : 1237);
        result = 31 * result + (extensions != null && !extensions.isEmpty() ? extensions.hashCode() : 0);
        return result;
    }
}
