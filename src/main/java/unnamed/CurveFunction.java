package unnamed;

/** Written for LookupCurve, the copy that evaluates its interpolator through it. */
public interface CurveFunction {
    /** Value of the curve at position t for the component j. */
    double getValue(double t, int j);
}
