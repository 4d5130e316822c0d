/*
 * Immutable pair set once in the constructor; both values are stored as given, so data is null
 * whenever null was passed.
 */
package unnamed;

import android.content.Intent;

/** Written for PassThroughIntentContract, the copy that returns it: an activity's result code and the intent it gave back. */
public final class IntentResult {
    private final int resultCode;
    private final Intent data;

    public IntentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
