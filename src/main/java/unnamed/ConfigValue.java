/*
 * Single boolean flag, read on each call to getValue.
 */
package unnamed;

// Written for the flag holders that call it (AsyncFlagSupplier, ConfigFlagSupplier): one boolean flag.
interface ConfigValue {
    boolean getValue();
}
