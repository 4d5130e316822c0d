/*
 * The public constructor takes a Kotlin marker and delegates to the private one.
 */
package unnamed;

public abstract class RequestBase extends BaseRequest implements Callback2 {
    private RequestBase() {
    }

    public RequestBase(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
