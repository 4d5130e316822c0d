/*
 * Supplies a task that yields app update information.
 */
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.Task;

public interface PackageInfoSource {
    Task<AppUpdateInfo> getTask();
}
