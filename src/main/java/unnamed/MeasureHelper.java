// Written for the copies that call it: the measure request and callback types that ChildGroup holds.
package unnamed;

public final class MeasureHelper {
    /**
     * Private so the class is never instantiated; it only holds the two nested types.
     */
    private MeasureHelper() {
    }

    /** The sizes asked for and measured for one widget. */
    public static class MeasureSpec {
    }

    /** Measures a widget's view into a spec. */
    public interface MeasureCallback {
    }
}
