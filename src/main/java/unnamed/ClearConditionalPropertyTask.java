/*
 * When executed, asks the service returned by MeasurementService.getService to clear a conditional
 * user property by origin, name and parameters, throwing if that service is null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.os.Bundle;

final class ClearConditionalPropertyTask extends GuardedTask {
    final MeasurementService service;
    final String origin;
    final String name;
    final Bundle params;

    ClearConditionalPropertyTask(MeasurementService measurementService, String str, String str2, Bundle bundle) {
        super(measurementService, true);
        this.service = measurementService;
        this.origin = str;
        this.name = str2;
        this.params = bundle;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(MeasurementService.getService(this.service)).clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
