// Written for the copies that call it: the helper attributes that ReferencedViewHelper reads (the served constraint-layout 1.1.3 has no such styleable).
package unnamed;

final class ConstraintAttrs {
    /** android:visibility and android:elevation, in ascending id order as obtainStyledAttributes needs. */
    static final int[] helperAttrs = {android.R.attr.visibility, android.R.attr.elevation};
    /**
     * Index of android:visibility in helperAttrs and in the TypedArray read with it.
     */
    static final int applyVisibilityAttr = 0;
    /**
     * Index of android:elevation, in the same way.
     */
    static final int applyElevationAttr = 1;

    private ConstraintAttrs() {
    }
}
