package unnamed;

/**
 * Feature flags, each with a name and the value 1L; the array lists all five in a fixed order.
 */
public final class FeatureKeys {

  public static final FeatureFlag ulrPrivate = new FeatureFlag("name_ulr_private", 1L);
  public static final FeatureFlag sleepSegmentRequest = new FeatureFlag("name_sleep_segment_request", 1L);
  public static final FeatureFlag supportContextFeatureId = new FeatureFlag("support_context_feature_id", 1L);
  public static final FeatureFlag currentLocation = new FeatureFlag("get_current_location", 1L);
  public static final FeatureFlag lastActivityFeatureId = new FeatureFlag("get_last_activity_feature_id", 1L);
  /**
   * A new flag must also be added here, or code walking this array will not see it.
   */
  public static final FeatureFlag[] features = new FeatureFlag[]{ulrPrivate, sleepSegmentRequest, supportContextFeatureId, currentLocation, lastActivityFeatureId};
}
