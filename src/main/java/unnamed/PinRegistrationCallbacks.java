/*
 * Two commands the coordinator gives the entry screen: advance to retyping, or clear the fields
 * for a new try.
 */
package unnamed;

/**
 * The PIN entry screen as its coordinator (PinFragment) drives it: on to the retype step, or back
 * to an empty PIN step.
 */
public interface PinRegistrationCallbacks {
    void onPinStepRequested();

    void resetPinFields();
}
