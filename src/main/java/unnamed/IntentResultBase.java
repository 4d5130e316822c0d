package unnamed;

import android.content.Intent;

/**
 * A result that carries a message and the intent that goes with it.
 */
public class IntentResultBase {
    private final String message;
    private final Intent intent;

    public IntentResultBase(String message, Intent intent) {
        this.message = message;
        this.intent = intent;
    }
}
