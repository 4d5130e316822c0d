package unnamed;

// Written for MeasurementServiceBinder, which names it: a conditional user property; no members are called.
public final class ConditionalPropertyParcel {
}
