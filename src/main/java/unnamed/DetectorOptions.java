/*
 * Read-only accessors for a protobuf-lite message: metadata bytes, a count and two MutableMessage
 * values, plus mergeFrom, which takes a CodedOutputStream and may throw OutOfSpaceException.
 */
package unnamed;

public interface DetectorOptions extends com.google.protobuf.MessageLiteOrBuilder
{
    com.google.protobuf.ByteString getMetadata();

    int getCount();

    MutableMessage getPrimary();
    MutableMessage getSecondary();

    void mergeFrom(com.google.protobuf.CodedOutputStream message)
        throws com.google.protobuf.CodedOutputStream.OutOfSpaceException;
}
