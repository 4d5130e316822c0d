package unnamed;

// Written for MeasurementServiceBinder, which names it: an event handed to the measurement service; no members are called.
public final class EventParcel {
}
