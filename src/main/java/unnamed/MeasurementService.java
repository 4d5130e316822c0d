/*
 * Holds one MeasurementApi and a shared disabled flag for the tasks that run against it. Tasks
 * reach the service and the flag through the static accessors and report failures through
 * reportError.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

// Written for GuardedTask and the measurement-service tasks that call it: the host that hands them its clock and service.
final class MeasurementService {
    final Clock clock = DefaultClock.getInstance();
    private final MeasurementApi service;
    /** Set once a task fails with disabling asked for; later tasks are then skipped. */
    private volatile boolean disabled;

    MeasurementService(MeasurementApi service) {
        this.service = service;
    }

    static MeasurementApi getService(MeasurementService host) {
        return host.service;
    }

    static boolean isDisabled(MeasurementService host) {
        return host.disabled;
    }

    static void reportError(MeasurementService host, Exception e, boolean disable, boolean log) {
        // With |= a failure can set disabled but never clear it; whether to log is chosen
        // separately on each call.
        host.disabled |= disable;
        if (log) {
            Log.w("FA", "Error with data collection. Data lost.", e);
        }
    }
}
