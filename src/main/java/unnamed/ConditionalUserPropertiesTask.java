/*
 * Asks the measurement service for the conditional user properties that match an origin and a
 * property name, and passes the result to a callback. execute looks up the service through the
 * client, and checkNotNull throws if none is returned. onFinally reports null to the same
 * callback.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

final class ConditionalUserPropertiesTask extends GuardedTask {
    final MeasurementService client;
    final String origin;
    final String propertyName;
    final ResultCallback5 callback;

    ConditionalUserPropertiesTask(MeasurementService measurementService, String str, String str2, ResultCallback5 resultCallback5) {
        super(measurementService, true);
        this.client = measurementService;
        this.origin = str;
        this.propertyName = str2;
        this.callback = resultCallback5;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(MeasurementService.getService(this.client)).getConditionalUserProperties(this.origin, this.propertyName, this.callback);
    }

    @Override
    protected final void onFinally() {
        this.callback.onResult(null);
    }
}
