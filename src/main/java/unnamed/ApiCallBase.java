package unnamed;

/**
 * Both hooks throw AbstractMethodError, so subclasses must override them.
 */
public class ApiCallBase extends com.google.android.gms.common.api.internal.f0 {
    protected void d() {
        throw new AbstractMethodError();
    }

    protected void e(hj connectionResult, int i) {
        throw new AbstractMethodError();
    }

    protected ApiCallBase() {
        // Passes null to the superclass constructor.
        super(null);
    }
}
