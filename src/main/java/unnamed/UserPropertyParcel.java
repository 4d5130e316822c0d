package unnamed;

// Written for MeasurementServiceBinder, which names it: a user property set on the measurement service; no members are called.
public final class UserPropertyParcel {
}
