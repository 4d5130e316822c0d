package unnamed;

public final class InvalidProtocolTagException extends com.google.android.gms.internal.measurement.t2 {
    public InvalidProtocolTagException(String message) {
        // The given message is ignored; the fixed text is always used.
        super("Protocol message tag had invalid wire type.");
    }
}
