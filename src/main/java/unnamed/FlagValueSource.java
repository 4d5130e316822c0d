package unnamed;

// Written for FlagBuilder and FlagValue, which call it: where a flag's raw override is read.
interface FlagValueSource {
    /** The raw value stored for the flag name, or null when none is stored. */
    String getFlag(String name);
}
