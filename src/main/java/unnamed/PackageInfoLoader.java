/*
 * getTask asks the client for the app update information of this app, identified by the context's
 * package name, and returns the client's Task as it is.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.Task;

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
  public final Task<AppUpdateInfo> getTask() {
    return client.requestPackageInfo(context.getPackageName());
  }
}
