/*
 * Appends the package name, percent-encoded by Uri.encode, to a fixed phenotype content path;
 * forPackage is an alias for of, so both give the same Uri for the same name.
 */
package unnamed;

import android.net.Uri;

// Written for the measurement flag holders that call it: the phenotype content URI of a package's flags.
final class FlagNamespace {
    private FlagNamespace() {
    }

    static Uri of(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }

    static Uri forPackage(String packageName) {
        return of(packageName);
    }
}
