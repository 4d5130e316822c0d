/*
 * Declares a coroutine Job that can also report why it was cancelled.
 */
package unnamed;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public interface CancellableResult extends Job {
    CancellationException getCancellationException();
}
