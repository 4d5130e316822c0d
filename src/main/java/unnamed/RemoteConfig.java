/*
 * A final class with private fields and only package-private getters, so code outside the package
 * cannot read these values and no caller is offered a setter. Thirty-three of the values are longs
 * and three are Strings.
 */
package unnamed;

// Written for RemoteLimits, which reads it: the remote limits as one object. The tree names no source
// and no default for any of them, so each reads as unset (0 or null).
final class RemoteConfig {
    /**
     * A long field that holds 0 cannot be told apart from one configured as 0, so readers that
     * need the difference must track it themselves.
     */
    private long maxCacheAge;
    private long requestTimeout;
    private long retryDelay;
    private long pageSize;
    private long batchLimit;
    private long syncInterval;
    private long uploadLimit;
    private long minVersion;
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;
    private long idleTimeout;
    private long defaultTimeout;
    private long splashDelay;
    private long pollInterval;
    private long loginTimeout;
    private long sessionTimeout;
    private long responseLimit;
    private long imageQuality;
    private long animationDuration;
    /**
     * getApiUrl, getAuthUrl and getUserAgent are the only getters that can hand back null, so only
     * their call sites need null checks.
     */
    private String apiUrl;
    private String authUrl;
    private String userAgent;
    /**
     * The longs resume after the strings; field order has no effect on behaviour and only mirrors
     * the getter list below.
     */
    private long cacheSize;
    private long taskLimit;
    private long fetchDelay;
    private long refreshInterval;
    private long maxFileSize;
    private long maxPayload;
    private long maxItems;
    private long minItems;
    private long logLevelTimeout;
    private long backoffMillis;
    private long heartbeatInterval;
    private long maxSessions;
    private long queueSize;

    /**
     * Each getter returns its field unchanged, with no unit conversion or bounds check, so any
     * scaling of a timeout or size is up to the caller.
     */
    long getMaxCacheAge() { return maxCacheAge; }
    long getRequestTimeout() { return requestTimeout; }
    long getRetryDelay() { return retryDelay; }
    long getPageSize() { return pageSize; }
    long getBatchLimit() { return batchLimit; }
    long getSyncInterval() { return syncInterval; }
    long getUploadLimit() { return uploadLimit; }
    long getMinVersion() { return minVersion; }
    long getReadTimeout() { return readTimeout; }
    long getWriteTimeout() { return writeTimeout; }
    long getConnectTimeout() { return connectTimeout; }
    long getIdleTimeout() { return idleTimeout; }
    long getDefaultTimeout() { return defaultTimeout; }
    long getSplashDelay() { return splashDelay; }
    long getPollInterval() { return pollInterval; }
    long getLoginTimeout() { return loginTimeout; }
    long getSessionTimeout() { return sessionTimeout; }
    long getResponseLimit() { return responseLimit; }
    long getImageQuality() { return imageQuality; }
    long getAnimationDuration() { return animationDuration; }
    String getApiUrl() { return apiUrl; }
    String getAuthUrl() { return authUrl; }
    String getUserAgent() { return userAgent; }
    long getCacheSize() { return cacheSize; }
    long getTaskLimit() { return taskLimit; }
    long getFetchDelay() { return fetchDelay; }
    long getRefreshInterval() { return refreshInterval; }
    long getMaxFileSize() { return maxFileSize; }
    long getMaxPayload() { return maxPayload; }
    long getMaxItems() { return maxItems; }
    long getMinItems() { return minItems; }
    long getLogLevelTimeout() { return logLevelTimeout; }
    long getBackoffMillis() { return backoffMillis; }
    long getHeartbeatInterval() { return heartbeatInterval; }
    long getMaxSessions() { return maxSessions; }
    long getQueueSize() { return queueSize; }
}
