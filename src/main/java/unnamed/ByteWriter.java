package unnamed;

/**
 * Abstract type for write channels.
 */
public abstract class ByteWriter {
    /**
     * Writes len bytes from b starting at index off, and throws the declared exception on failure.
     */
    public abstract void writeBytes(byte[] b, int off, int len) throws ProtoWriteException;
}
