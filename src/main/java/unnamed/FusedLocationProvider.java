package unnamed;

/** Written for LocationServices: the deprecated fused-location entry point; no members are called. */
@Deprecated
public interface FusedLocationProvider {
}
