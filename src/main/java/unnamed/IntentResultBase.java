/*
 * Checked exception, so callers must catch or declare it; its message and intent are both fixed at
 * construction.
 */
package unnamed;

import android.content.Intent;

/**
 * A result that carries a message and the intent that goes with it; thrown when a user can
 * resolve it through the intent.
 */
public class IntentResultBase extends Exception {
    private final String message;
    private final Intent intent;

    public IntentResultBase(String message, Intent intent) {
        super(message);
        this.message = message;
        this.intent = intent;
    }
}
