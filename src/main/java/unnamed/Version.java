/*
 * Immutable major.minor.patch version whose parts must each lie in 0..255, packed into one int as
 * major*65536 + minor*256 + patch. equals, hashCode and compareTo all use the packed value, so
 * ordering matches comparing major, then minor, then patch. toString joins the three parts with
 * dots, and DEFAULT comes from DefaultScanConfig.createDefaultConfig.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class Version implements Comparable<Version> {

    public static final Companion companion = new Companion(null);
    public static final Version DEFAULT = DefaultScanConfig.createDefaultConfig();
    private final int major;
    private final int minor;
    // All three components packed into one int, used for equality and ordering
    private final int packed;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.packed = pack(major, minor, patch);
    }

    private final int pack(int major, int minor, int patch) {
        // Any part outside 0..255 throws IllegalArgumentException, as for 1.256.0, since a larger
        // part would spill into the next byte.
        if (!(new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch))) {
            throw new IllegalArgumentException(("Version components are out of range: " + major + '.' + minor + '.' + patch).toString());
        }
        // 1.2.3 packs to 65536 + 512 + 3 = 66051.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any non-Version object compares unequal.
        Version version = (Version) (!(obj instanceof Version) ? null : obj);
        return version != null && this.packed == version.packed;
    }

    @Override
    public int hashCode() {
        return this.packed;
    }

    @Override
    public int compareTo(Version version) {
        Intrinsics.checkNotNullParameter(version, "other");
        // The subtraction cannot overflow, because packed values lie in 0..16777215.
        return this.packed - version.packed;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
