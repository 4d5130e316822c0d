/*
 * Single-method callback that receives the check box's new checked state.
 */
package unnamed;

/**
 * Told when a check box of a form control changes its state.
 */
public interface CheckedChangeCallback {
    void onCheckedChanged(boolean checked);
}
