/*
 * getValue returns the control's current text, and isValid returns the outcome of the control's
 * own check.
 */
package unnamed;

/**
 * A form control whose value a screen reads and checks before sending the form.
 */
public interface ValidatedView {
    String getValue();

    boolean isValid();
}
