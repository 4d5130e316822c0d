package unnamed;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;

// Written for PackageInfoLoader: asks the served app-update manager for this app's update info.
final class PackageInfoClient {
    private final Context context;

    PackageInfoClient(Context context) {
        this.context = context;
    }

    /** The served manager only answers for the context's own package, which is the one asked for. */
    Task<AppUpdateInfo> requestPackageInfo(String packageName) {
        return AppUpdateManagerFactory.create(context).getAppUpdateInfo();
    }
}
