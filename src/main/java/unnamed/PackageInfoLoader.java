package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the client for package info under this app's own package name.
 */
final class PackageInfoLoader implements PackageInfoSource {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final PackageInfoClient client;
  private final ClientConfig config;
  private final Context context;

  PackageInfoLoader(PackageInfoClient client, ClientConfig config, Context context) {
    this.client = client;
    this.config = config;
    this.context = context;
  }

  @Override
  public final Task<AlarmInfo> getPackageInfo() {
    return client.requestPackageInfo(context.getPackageName());
  }
}
