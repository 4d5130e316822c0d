package unnamed;

/** Written for LocationServices: the deprecated geofencing entry point; no members are called. */
@Deprecated
public interface GeofencingProvider {
}
