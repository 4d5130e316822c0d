/*
 * Callbacks from the entry screen to PinFragment, which validates, compares, and registers or
 * records the decline.
 */
package unnamed;

/**
 * Receives the PIN typed on the PIN entry screen: first alone, then together with its retype; or its decline.
 */
public interface PinRegistrationListener {
    void onPinEntered(String pin);

    void onPinConfirmed(String pin, String retype);

    void onPinDeclined();
}
