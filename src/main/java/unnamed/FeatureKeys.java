/*
 * Declares five Play services Feature descriptors, each with version 1, and gathers all five into
 * the features array in declaration order so they can be passed together as one array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class FeatureKeys {

  public static final Feature ulrPrivate = new Feature("name_ulr_private", 1L);
  public static final Feature sleepSegmentRequest = new Feature("name_sleep_segment_request", 1L);
  public static final Feature supportContextFeatureId = new Feature("support_context_feature_id", 1L);
  public static final Feature currentLocation = new Feature("get_current_location", 1L);
  public static final Feature lastActivityFeatureId = new Feature("get_last_activity_feature_id", 1L);
  public static final Feature[] features = new Feature[]{ulrPrivate, sleepSegmentRequest, supportContextFeatureId, currentLocation, lastActivityFeatureId};
}
