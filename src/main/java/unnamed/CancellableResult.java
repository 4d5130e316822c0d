package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Adds access to the CancellationException recorded for a cancelled result.
 */
public interface CancellableResult extends Cancellable {
    CancellationException getCancellationException();
}
