/*
 * When execute runs, it forwards a user property (origin, name, value, overwrite flag) to the
 * service from MeasurementService.getService. The value is wrapped with ObjectWrapper, and the
 * inherited startTime is passed along.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class SetUserPropertyTask extends GuardedTask {

	SetUserPropertyTask(MeasurementService appMeasurementService, String origin, String name, Object value,
						boolean overwrite) {
		super(appMeasurementService, true);
		this.service = appMeasurementService;
		this.origin = origin;
		this.name = name;
		this.value = value;
		this.flag = overwrite;
	}

	@Override
	final void execute() {
		// Throws if getService returns null instead of silently skipping the call.
		Preconditions.checkNotNull(MeasurementService.getService(service))
				  .setUserProperty(origin, name, ObjectWrapper.wrap(value), flag, startTime);
	}

	final MeasurementService service;
	final String origin;
	final String name;
	final Object value;
	final boolean flag;
}
