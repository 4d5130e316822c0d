/*
 * Exposes values of one RemoteConfig through static getters. Each getter asks the static instance
 * for its RemoteConfig via provideValue and returns one field of it, as a long, or as a String for
 * the API URL, auth URL and user agent. The config is reached only through the delegate built in
 * the constructor with Providers.ofInstance and Providers.memoize. Nothing here checks or converts
 * the values, so their units and ranges are those of RemoteConfig.
 */
package unnamed;

public final class RemoteLimits implements ConfigProvider {
  /**
   * Created during class initialization, so the first call to any static getter finds the delegate
   * already built before it reads a value.
   */
  private static final RemoteLimits instance = new RemoteLimits();
  private final ConfigProvider delegate;

  public RemoteLimits() {
    ConfigProvider s = Providers.ofInstance(new RemoteConfig());
    // Memoizing means the RemoteConfig value is obtained on the first get and reused afterwards.
    delegate = Providers.memoize(s);
  }

  /**
   * Every getter follows the same one-line pattern, so a new limit is added as one more static
   * method calling the matching RemoteConfig getter.
   */
  public static long getMaxCacheAge() {
    return instance.provideValue().getMaxCacheAge();
  }

  public static long getRequestTimeout() {
    return instance.provideValue().getRequestTimeout();
  }

  public static long getRetryDelay() {
    return instance.provideValue().getRetryDelay();
  }

  public static long getPageSize() {
    return instance.provideValue().getPageSize();
  }

  public static long getBatchLimit() {
    return instance.provideValue().getBatchLimit();
  }

  public static long getSyncInterval() {
    return instance.provideValue().getSyncInterval();
  }

  public static long getUploadLimit() {
    return instance.provideValue().getUploadLimit();
  }

  public static long getMinVersion() {
    return instance.provideValue().getMinVersion();
  }

  public static long getReadTimeout() {
    return instance.provideValue().getReadTimeout();
  }

  public static long getWriteTimeout() {
    return instance.provideValue().getWriteTimeout();
  }

  public static long getConnectTimeout() {
    return instance.provideValue().getConnectTimeout();
  }

  public static long getIdleTimeout() {
    return instance.provideValue().getIdleTimeout();
  }

  public static long getDefaultTimeout() {
    return instance.provideValue().getDefaultTimeout();
  }

  public static long getSplashDelay() {
    return instance.provideValue().getSplashDelay();
  }

  public static long getPollInterval() {
    return instance.provideValue().getPollInterval();
  }

  public static long getLoginTimeout() {
    return instance.provideValue().getLoginTimeout();
  }

  public static long getSessionTimeout() {
    return instance.provideValue().getSessionTimeout();
  }

  public static long getResponseLimit() {
    return instance.provideValue().getResponseLimit();
  }

  public static long getImageQuality() {
    return instance.provideValue().getImageQuality();
  }

  public static long getAnimationDuration() {
    return instance.provideValue().getAnimationDuration();
  }

  /**
   * The three String getters use the same path as the long ones, and no null check is made here.
   */
  public static String getApiUrl() {
    return instance.provideValue().getApiUrl();
  }

  public static String getAuthUrl() {
    return instance.provideValue().getAuthUrl();
  }

  public static String getUserAgent() {
    return instance.provideValue().getUserAgent();
  }

  public static long getCacheSize() {
    return instance.provideValue().getCacheSize();
  }

  public static long getTaskLimit() {
    return instance.provideValue().getTaskLimit();
  }

  public static long getFetchDelay() {
    return instance.provideValue().getFetchDelay();
  }

  public static long getRefreshInterval() {
    return instance.provideValue().getRefreshInterval();
  }

  public static long getMaxFileSize() {
    return instance.provideValue().getMaxFileSize();
  }

  public static long getMaxPayload() {
    return instance.provideValue().getMaxPayload();
  }

  public static long getMaxItems() {
    return instance.provideValue().getMaxItems();
  }

  public static long getMinItems() {
    return instance.provideValue().getMinItems();
  }

  public static long getLogLevelTimeout() {
    return instance.provideValue().getLogLevelTimeout();
  }

  public static long getBackoffMillis() {
    return instance.provideValue().getBackoffMillis();
  }

  public static long getHeartbeatInterval() {
    return instance.provideValue().getHeartbeatInterval();
  }

  public static long getMaxSessions() {
    return instance.provideValue().getMaxSessions();
  }

  public static long getQueueSize() {
    return instance.provideValue().getQueueSize();
  }

  /**
   * The cast is needed because the delegate is typed as ConfigProvider; the covariant return type
   * lets the static getters call RemoteConfig methods directly.
   */
  @Override
  public final RemoteConfig provideValue() {
    return (RemoteConfig) delegate.provideValue();
  }
}
