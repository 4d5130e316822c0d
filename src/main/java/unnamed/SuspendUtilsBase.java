// Written for the copies that call it: the base of the suspension facade SuspendUtils.
package unnamed;

/**
 * Declares no members, so only the implicit no-argument constructor exists.
 */
class SuspendUtilsBase {
}
