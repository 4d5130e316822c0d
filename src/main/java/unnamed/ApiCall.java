/*
 * Describes a call run against an Api.Client that completes a TaskCompletionSource. Subclasses
 * supply execute, and each instance carries a Feature array, an auto-load flag and a minimum
 * version. Instances come from the nested Builder: setExecute must be given a function before
 * build, which passes the builder itself, its features and its flags to BuiltApiCall.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public abstract class ApiCall<A extends Api.Client, ResultT> {

  private final Feature[] features;
  private final boolean autoLoad;
  private final int minVersion;

  protected ApiCall(@RecentlyNonNull Feature[] features, boolean autoLoad, int minVersion) {
    this.features = features;
    // autoLoad is stored as true only when a feature array exists and the caller asked for it. For
    // example, features null with autoLoad true stores false.
    boolean enabled = false;
    if (features != null && autoLoad) {
      enabled = true;
    }
    this.autoLoad = enabled;
    this.minVersion = minVersion;
  }

  @RecentlyNonNull
  public static <A extends Api.Client, ResultT> Builder<A, ResultT> builder() {
    return new Builder<>();
  }

  protected abstract void execute(@RecentlyNonNull A a,
      @RecentlyNonNull TaskCompletionSource<ResultT> taskCompletionSource);

  public boolean isAutoLoad() {
    return autoLoad;
  }

  @RecentlyNullable
  public final Feature[] getFeatures() {
    // Returns the stored array itself, which may be null.
    return features;
  }

  public final int getMinVersion() {
    return minVersion;
  }

  public static class Builder<A extends Api.Client, ResultT> {

    RemoteCall<A, TaskCompletionSource<ResultT>> executeFunction;
    private Feature[] features;
    /**
     * Defaults are auto-load on, no features and minVersion 0. No setter changes minVersion, so
     * calls built here report 0.
     */
    private boolean autoLoad = true;
    private int minVersion = 0;

    private Builder() {
    }

    @RecentlyNonNull
    public ApiCall<A, ResultT> build() {
      // checkArgument throws IllegalArgumentException when setExecute was never called or was
      // given null.
      Preconditions.checkArgument(executeFunction != null, "execute parameter required");
      return new BuiltApiCall(this, features, autoLoad, minVersion);
    }

    @RecentlyNonNull
    public Builder<A, ResultT> setExecute(
        @RecentlyNonNull RemoteCall<A, TaskCompletionSource<ResultT>> asyncFunction) {
      this.executeFunction = asyncFunction;
      return this;
    }

    @RecentlyNonNull
    public Builder<A, ResultT> setAutoLoad(boolean autoLoad) {
      this.autoLoad = autoLoad;
      return this;
    }

    @RecentlyNonNull
    public Builder<A, ResultT> setFeatures(@RecentlyNonNull Feature... features) {
      // Calling with no arguments stores an empty array rather than null, so auto-load can still
      // stay on.
      this.features = features;
      return this;
    }
  }
}
