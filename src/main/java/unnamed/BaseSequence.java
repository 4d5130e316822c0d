// Written for the copies that call it: the base type of LongSequence.
package unnamed;

/**
 * Declares no methods, so implementing it adds only the type.
 */
public interface BaseSequence {
}
