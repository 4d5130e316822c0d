package unnamed;

/**
 * Exception carrying only a message, passed to its superclass.
 */
public final class VisionException extends com.google.android.gms.internal.vision.p1 {

	public VisionException(String message) {
        super(message);
    }
	
}
