/*
 * Both conversions are abstract: subclasses define how an input becomes an Intent and how a result
 * code and Intent become O.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Written for PassThroughIntentContract, the copy that extends it: turns an input into the intent to start and the returned intent into an output. */
public abstract class ResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
