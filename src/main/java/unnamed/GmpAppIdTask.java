/*
 * Requests the GMP app id from the owner's measurement service and sends it to the callback;
 * checkNotNull throws if getService returns null, and onFinally reports null to the same callback.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

final class GmpAppIdTask extends GuardedTask {
    final MeasurementService owner;
    final ResultCallback5 callback;

    GmpAppIdTask(MeasurementService measurementService, ResultCallback5 resultCallback5) {
        super(measurementService, true);
        this.owner = measurementService;
        this.callback = resultCallback5;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(MeasurementService.getService(this.owner)).getGmpAppId(this.callback);
    }

    @Override
    protected final void onFinally() {
        this.callback.onResult(null);
    }
}
