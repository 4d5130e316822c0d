package unnamed;

/** Written for LocationServices: its GeofencingProvider; the interface has no members yet. */
@Deprecated
final class GeofencingProviderImpl implements GeofencingProvider {
}
