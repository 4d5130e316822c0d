/*
 * Abstract target that writes bytes from an array and reports failure as ProtoWriteException.
 */
package unnamed;

public abstract class ProtoWriter {
    public abstract void write(byte[] arg1, int arg2, int arg3) throws ProtoWriteException;
}
