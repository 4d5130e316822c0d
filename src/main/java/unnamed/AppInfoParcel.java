package unnamed;

// Written for MeasurementServiceBinder, which names it: the app info a measurement call is made for; no members are called.
public final class AppInfoParcel {
}
