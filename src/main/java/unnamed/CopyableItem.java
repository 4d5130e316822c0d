/*
 * Declares a Cloneable DetectorOptions type that can return a copy of itself.
 */
package unnamed;

public interface CopyableItem extends DetectorOptions, Cloneable {

    CopyableItem copy();

}
