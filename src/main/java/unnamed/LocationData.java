package unnamed;

/**
 * The location that LocationService answers (FetchResultWrapper hands it on).
 */
public interface LocationData {
}
