/*
 * Asks the measurement service for user properties, optionally including internal ones, and hands
 * them to the callback. onFinally sends a null result to that same callback.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

final class GetUserPropertiesCall extends GuardedTask {
    final ResultCallback5 callback;
    final boolean includeInternal;
    final String origin;
    final String propertyName;
    final MeasurementService owner;

    GetUserPropertiesCall(MeasurementService appMeasurementDynamiteService, String origin, String name, boolean includeInternal, ResultCallback5 callback) {
        super(appMeasurementDynamiteService, true);
        this.owner = appMeasurementDynamiteService;
        this.origin = origin;
        this.propertyName = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    final void execute() {
        // Preconditions.checkNotNull throws NullPointerException when the owner has no service, so
        // execute fails there rather than calling a method on null.
        Preconditions.checkNotNull(MeasurementService.getService(this.owner)).getUserProperties(this.origin, this.propertyName, this.includeInternal, this.callback);
    }

    @Override
    protected final void onFinally() {
        this.callback.onResult(null);
    }
}
