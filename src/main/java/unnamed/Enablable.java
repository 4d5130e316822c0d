/*
 * A single query for whether the implementing object is currently enabled.
 */
package unnamed;

public interface Enablable {
    boolean isEnabled();
}
