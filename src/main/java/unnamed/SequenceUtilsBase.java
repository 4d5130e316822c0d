// Written for the copies that call it: the base of the sequence facade SequenceUtilsKt.
package unnamed;

/**
 * Declares no members, so extending it adds no fields or methods.
 */
class SequenceUtilsBase {
}
