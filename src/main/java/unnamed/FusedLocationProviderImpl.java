package unnamed;

/** Written for LocationServices: its FusedLocationProvider; the interface has no members yet. */
@Deprecated
final class FusedLocationProviderImpl implements FusedLocationProvider {
}
