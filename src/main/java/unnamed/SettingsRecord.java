/*
 * Immutable record of a major and a minor version with the start and end timestamps of its span,
 * built only by same-package code and read through its final fields.
 */
package unnamed;

/**
 * A version and the time span it applies to, read by SettingsCreator2.
 */
public final class SettingsRecord {
    final int majorVersion;
    final int minorVersion;
    final long timestampStart;
    final long timestampEnd;

    SettingsRecord(int majorVersion, int minorVersion, long timestampStart, long timestampEnd) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
    }
}
