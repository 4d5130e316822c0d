/*
 * Holds one mutable boolean switch, false until it is set.
 */
package unnamed;

public final class Flag {
    public boolean enabled;
}
