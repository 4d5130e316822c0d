package unnamed;

/**
 * Static access to a remote config whose source is created once and then memoized, so every getter
 * reads the same RemoteConfig object.
 */
public final class RemoteLimits implements ConfigProvider {
  /**
   * Built at class load; all static getters below go through this one instance.
   */
  private static final RemoteLimits instance = new RemoteLimits();
  private final ConfigProvider delegate;

  public RemoteLimits() {
    ConfigProvider s = Providers.ofInstance(new ConfigSource());
    // Memoizing means the ConfigSource value is obtained on the first get and reused afterwards.
    delegate = Providers.memoize(s);
  }

  /**
   * Each static getter below delegates the same way to the memoized RemoteConfig; they differ only
   * in the field they read.
   */
  public static long getMaxCacheAge() {
    return instance.get().getMaxCacheAge();
  }

  public static long getRequestTimeout() {
    return instance.get().getRequestTimeout();
  }

  public static long getRetryDelay() {
    return instance.get().getRetryDelay();
  }

  public static long getPageSize() {
    return instance.get().getPageSize();
  }

  public static long getBatchLimit() {
    return instance.get().getBatchLimit();
  }

  public static long getSyncInterval() {
    return instance.get().getSyncInterval();
  }

  public static long getUploadLimit() {
    return instance.get().getUploadLimit();
  }

  public static long getMinVersion() {
    return instance.get().getMinVersion();
  }

  public static long getReadTimeout() {
    return instance.get().getReadTimeout();
  }

  public static long getWriteTimeout() {
    return instance.get().getWriteTimeout();
  }

  public static long getConnectTimeout() {
    return instance.get().getConnectTimeout();
  }

  public static long getIdleTimeout() {
    return instance.get().getIdleTimeout();
  }

  public static long getDefaultTimeout() {
    return instance.get().getDefaultTimeout();
  }

  public static long getSplashDelay() {
    return instance.get().getSplashDelay();
  }

  public static long getPollInterval() {
    return instance.get().getPollInterval();
  }

  public static long getLoginTimeout() {
    return instance.get().getLoginTimeout();
  }

  public static long getSessionTimeout() {
    return instance.get().getSessionTimeout();
  }

  public static long getResponseLimit() {
    return instance.get().getResponseLimit();
  }

  public static long getImageQuality() {
    return instance.get().getImageQuality();
  }

  public static long getAnimationDuration() {
    return instance.get().getAnimationDuration();
  }

  public static String getApiUrl() {
    return instance.get().getApiUrl();
  }

  public static String getAuthUrl() {
    return instance.get().getAuthUrl();
  }

  public static String getUserAgent() {
    return instance.get().getUserAgent();
  }

  public static long getCacheSize() {
    return instance.get().getCacheSize();
  }

  public static long getTaskLimit() {
    return instance.get().getTaskLimit();
  }

  public static long getFetchDelay() {
    return instance.get().getFetchDelay();
  }

  public static long getRefreshInterval() {
    return instance.get().getRefreshInterval();
  }

  public static long getMaxFileSize() {
    return instance.get().getMaxFileSize();
  }

  public static long getMaxPayload() {
    return instance.get().getMaxPayload();
  }

  public static long getMaxItems() {
    return instance.get().getMaxItems();
  }

  public static long getMinItems() {
    return instance.get().getMinItems();
  }

  public static long getLogLevelTimeout() {
    return instance.get().getLogLevelTimeout();
  }

  public static long getBackoffMillis() {
    return instance.get().getBackoffMillis();
  }

  public static long getHeartbeatInterval() {
    return instance.get().getHeartbeatInterval();
  }

  public static long getMaxSessions() {
    return instance.get().getMaxSessions();
  }

  public static long getQueueSize() {
    return instance.get().getQueueSize();
  }

  @Override
  public final RemoteConfig get() {
    // The cast assumes the memoized source yields a RemoteConfig; anything else throws
    // ClassCastException here.
    return (RemoteConfig) delegate.get();
  }
}
