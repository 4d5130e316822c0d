/*
 * Wrapper over a Context and its PackageManager for permission checks, package and application
 * lookups, and checks about the calling app. isInstantApp2 and checkPackageUid pick their method
 * by platform level. They use newer system services where available and simpler checks on older
 * releases.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public class SettingsStore {

    protected final Context context;

    public SettingsStore(Context context) {
        this.context = context;
    }

    /**
     * During a binder call this checks the caller, otherwise this process. It returns
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPermission2(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Flags are 0 because the label needs no extra metadata. It throws NameNotFoundException
        // when the package isn't installed.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Tells whether the binder caller is an instant app. A caller with this process's uid is
     * checked through InstantApps for this context. Another uid is resolved to a package name on
     * Android O and later and checked by PackageManager. An unresolved name, or an older platform,
     * yields false.
     */
    public boolean isInstantApp2() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (PlatformVersion.isAtLeastO()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean checkPackageUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packagesForUid != null) {
                for (int i = 0; i < packagesForUid.length; i++) {
                    if (packageName.equals(packagesForUid[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

}
