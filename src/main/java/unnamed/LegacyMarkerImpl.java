package unnamed;

/** Written for LocationServices: its LegacyMarker; the interface has no members yet. */
@Deprecated
final class LegacyMarkerImpl implements LegacyMarker {
}
