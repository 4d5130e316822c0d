/*
 * Keeps a context and builds a Play Core app-update manager from it on every request, returning
 * that manager's asynchronous update-info task; the package helper is only stored here.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;

// Written for PackageInfoLoader: asks the served app-update manager for this app's update info.
final class PackageInfoClient {
    private final Context context;
    private PackageHelper packageHelper;
    /** The binder to the update service, when one is bound; UpdateCallback releases it. */
    ServiceBinder serviceManager;

    PackageInfoClient(Context context) {
        this.context = context;
    }

    PackageInfoClient(Context context, PackageHelper packageHelper) {
        this(context);
        this.packageHelper = packageHelper;
    }

    /** The served manager only answers for the context's own package, which is the one asked for. */
    Task<AppUpdateInfo> requestPackageInfo(String packageName) {
        // packageName is not passed on, and a new manager is created on every call.
        return AppUpdateManagerFactory.create(context).getAppUpdateInfo();
    }
}
