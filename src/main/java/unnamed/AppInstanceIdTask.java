/*
 * Runs a guarded task that asks the owner's measurement service to deliver its cached app instance
 * id to the callback; onFinally hands null to that same callback.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

final class AppInstanceIdTask extends GuardedTask {

    final ResultCallback5 callback;
    final  MeasurementService owner;

    AppInstanceIdTask(final MeasurementService measurementService, final ResultCallback5 resultCallback) {
        super(measurementService, true);
        this.owner = measurementService;
        this.callback = resultCallback;
    }

    @Override
    final void execute() {
        // Preconditions.checkNotNull throws NullPointerException when the owner has no service,
        // instead of calling through null.
        Preconditions.checkNotNull(MeasurementService.getService(this.owner)).getCachedAppInstanceId(this.callback);
    }

    @Override
    protected final void onFinally() {
        this.callback.onResult(null);
    }
}
