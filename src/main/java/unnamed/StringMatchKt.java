/*
 * Matches string prefixes and regions with an optional case-insensitive mode, checking both
 * strings for null before delegating to the standard String methods.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

class StringMatchKt extends BaseStringsKt {

    public static boolean startsWith$default(String str, String str2, boolean z, int i, Object obj) {
        // Bit 2 of the mask marks the ignore-case argument as omitted, so it falls back to false;
        // for example, mask 2 gives a case-sensitive match.
        if ((i & 2) != 0) {
            z = false;
        }
        return startsWith(str, str2, z);
    }

    public static final boolean startsWith(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "prefix");
        return !z ? str.startsWith(str2) : regionMatches(str, 0, str2, 0, str2.length(), z);
    }

    public static final boolean regionMatches(String str, int i, String str2, int i2, int i3, boolean z) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "other");
        return !z ? str.regionMatches(i, str2, i2, i3) : str.regionMatches(z, i, str2, i2, i3);
    }
}
