/*
 * Extends the message-and-intent result with an int code that is set once, at construction.
 */
package unnamed;

import android.content.Intent;

public class IntentCodeResult extends IntentResultBase {
    private final int code;

    public IntentCodeResult(int code, String msg, Intent intent) {
        super(msg, intent);
        this.code = code;
    }
}
